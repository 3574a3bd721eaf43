/*
 * Wraps a single HTTP exchange. Calls go in the order open, setHeader, send, then getHeader and
 * readBody. Each step uses the connection and streams stored in the public fields by the step
 * before it. Failures become sentinel values instead of exceptions.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient {

    public HttpConnection connection = null;
    public OutputStream output = null;
    public InputStream input = null;

    // Returns -1 once the connection and its output stream are open, 0 on failure.
    public final int open(String url) {
        try {
            connection = (HttpConnection) Connector.open(url);
            output = connection.openOutputStream();
            return -1;
        } catch (Exception e) {
            close();
            connection = null;
            return 0;
        }
    }

    public final void setHeader(String key, String value) {
        try {
            connection.setRequestProperty(key, value);
        } catch (Exception e) {
        }
    }

    public final void setMethod(String method) {
        try {
            connection.setRequestMethod(method);
        } catch (Exception e) {
        }
    }

    public final String getHeader(String key) {
        try {
            String value = connection.getHeaderField(key);
            // An absent header comes back as an empty string, the same as a failed lookup.
            if (value == null) {
                value = "";
            }
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    public final int send() {
        try {
            // The request is sent at this point, so request headers must already be set by
            // setHeader.
            int code = connection.getResponseCode();
            input = connection.openInputStream();
            return code;
        } catch (Exception e) {
            // -1 cannot be an HTTP status, so callers can tell a failure apart from a real
            // response code.
            return -1;
        }
    }

    public final String readBody() {
        try {
            StringBuffer buffer = new StringBuffer();
            int value = 0;

            while ((value = input.read()) != -1) {
                // Each byte becomes one char, so multi-byte text is not decoded; for example, byte
                // 0xC3 becomes char U+00C3.
                buffer.append((char) value);
            }
            return buffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Closes the streams, then the connection; each one that is missing or fails is skipped.
    public final void close() {
        try {
            input.close();
        } catch (Exception e) {
        }
        try {
            output.close();
        } catch (Exception e) {
        }
        try {
            connection.close();
        } catch (Exception e) {
        }
    }
}
