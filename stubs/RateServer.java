/*
 * Stand-in for the currency-rate site that Retrieve Forex asks, which can't be reached here. It is
 * an HTTP server on this machine that the app reaches as its proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so the app's URLs stay as they are. For any method (MicroEmulator sends a
 * POST), /mobile/m/Currency?from=USD&to=XXX&amount=N answers a page holding "N USD = X XXX", X being
 * N times XXX's rate in the table file; a currency the table lacks gets a page without that text.
 *
 * Run: java stubs/RateServer.java [PORT [TABLE]]   (PORT 0 picks a free one; TABLE defaults to
 * stubs/rates.txt, lines of "CODE units-per-US-dollar"). It prints "listening on PORT".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RateServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        String table = args.length > 1 ? args[1] : "stubs/rates.txt";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, table));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, String table) throws java.io.IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        String page = "<html><body><p>Unknown currency</p></body></html>";
        int status = 200;
        if (!exchange.getRequestURI().getPath().equals("/mobile/m/Currency")) {
            page = "<html><body><p>Not found</p></body></html>";
            status = 404;
        } else {
            String to = query.getOrDefault("to", "");
            String amount = query.getOrDefault("amount", "1");
            String rate = rates(table).get(to);
            if (rate != null && "USD".equals(query.get("from"))) {
                String value = new BigDecimal(amount).multiply(new BigDecimal(rate)).stripTrailingZeros().toPlainString();
                page = "<html><body><p>" + amount + " USD = " + value + " " + to + "</p></body></html>";
            }
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Read on every request, so an edited table is served at once.
    private static Map<String, String> rates(String table) throws java.io.IOException {
        Map<String, String> rates = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(table))) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                rates.put(parts[0], parts[1]);
            }
        }
        return rates;
    }
}
