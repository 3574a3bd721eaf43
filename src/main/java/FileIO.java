/*
 * Static helpers over JSR-75 FileConnection. Paths are given without the "file:///" prefix, as
 * "c/docs/a.txt". Lists come back as names each followed by '|'. Every call catches its
 * exceptions and returns what it has gathered, or "" for a list it could not read.
 */
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileIO {

    // Every root followed by '|', such as "c/|e/|".
    public static String listRoots() {
        StringBuffer buffer = new StringBuffer();
        try {
            Enumeration roots = FileSystemRegistry.listRoots();
            while (roots.hasMoreElements()) {
                buffer.append(roots.nextElement()).append('|');
            }
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    // The entries of the folder at path, each followed by '|'; folders keep their trailing '/'.
    public static String listDirectory(String path) {
        StringBuffer buffer = new StringBuffer();
        FileConnection connection = null;
        try {
            connection = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            Enumeration entries = connection.list();
            while (entries.hasMoreElements()) {
                buffer.append(entries.nextElement()).append('|');
            }
        } catch (Exception e) {
            buffer = new StringBuffer();
        }
        close(connection);
        return buffer.toString();
    }

    // Creates or replaces the file at path with the text; returns -1 once it is written, 0 on
    // failure.
    public static int writeFile(String path, String text) {
        FileConnection connection = null;
        int written = 0;
        try {
            connection = (FileConnection) Connector.open("file:///" + path, Connector.READ_WRITE);
            if (connection.exists()) {
                connection.truncate(0);
            } else {
                connection.create();
            }
            OutputStream output = connection.openOutputStream();
            output.write(text.getBytes());
            output.close();
            written = -1;
        } catch (Exception e) {
        }
        close(connection);
        return written;
    }

    private static void close(FileConnection connection) {
        try {
            connection.close();
        } catch (Exception e) {
        }
    }
}
