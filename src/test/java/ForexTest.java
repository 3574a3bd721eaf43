/*
 * Tests the Forex Rates form. An edited rate is kept and used by a conversion, and Retrieve Forex
 * reads thirteen rates from a stub server that the emulator's HTTP traffic reaches as a proxy.
 * Each retrieval test first writes the table the stub serves, and rate() gives the expected text
 * from the reference file stubs/rates.txt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ForexTest {

    private static Process stub;
    private static File table;
    private static final String[] CODES = {"EUR", "GBP", "JPY", "INR", "AUD", "CNY", "CHF", "RUB", "KRW", "TWD", "NZD", "BRL", "ZAR"};

    // Starts the rate stub on a free port over a table each test writes, and the app with it as proxy.
    @BeforeClass
    public static void start() throws Exception {
        table = File.createTempFile("rates", ".txt");
        String java = System.getProperty("java.home") + "/bin/java";
        // The stub runs from source in its own JVM. Its first output line is "listening on "
        // followed by the port, which becomes the proxy port before Host.start.
        stub = new ProcessBuilder(java, "stubs/RateServer.java", "0", table.getPath()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring("listening on ".length()));
        Host.start();
    }

    @AfterClass
    public static void stop() {
        stub.destroy();
        table.delete();
    }

    private static void openRates() throws Exception {
        Host.press("Set Forex Rates");
        Host.await("Easycalc: Forex Rates");
    }

    private static String rate(String code) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("stubs/rates.txt"));
        for (String line : lines) {
            if (line.startsWith(code + " ")) {
                // Each line is a three-letter code, a space and the rate, so the rate starts at
                // index 4; a code that is not found gives null.
                return line.substring(4);
            }
        }
        return null;
    }

    // Presses Retrieve Forex and waits until the run has listed this many currencies.
    private static String retrieve(int lines) throws Exception {
        Host.press("Retrieve Forex");
        Host.await("Easycalc: Retrieve Forex");
        long end = System.currentTimeMillis() + Host.WAIT;
        // Waits until the form has one more line than the currencies asked for, or until Host.WAIT
        // runs out, then gives the run a moment more. The text is read before Done leaves the
        // screen.
        while (Host.text().split("\n").length < lines + 1 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        String text = Host.text();
        Host.press("Done");
        Host.await("Easycalc: Forex Rates");
        return text;
    }

    @Test
    public void anEditedRateSurvivesDoneAndConverts() throws Exception {
        openRates();
        // Field 0 is EUR. At 0.5, 10 eur converts to 10 / 0.5 = 20 usd.
        Host.field(0).setString("0.5");
        Host.press("Done");
        Host.await("Easycalc");
        openRates();
        assertEquals("0.5", Host.field(0).getString());
        assertTrue(Host.text().startsWith("Date Set:" + Host.today()));
        Host.press("Done");
        Host.await("Easycalc");
        Host.press("Start");
        Host.await("Easycalc: Total=", false);
        Host.row(1, "10", "eur");
        Host.row(2, "0", "usd");
        Host.press("Equals");
        Host.await("Easycalc: Total= 10");
        assertEquals("20", Host.value(2));
        Host.press("Exit");
        Host.await("Easycalc");
    }

    @Test
    public void retrieveFetchesThirteenRates() throws Exception {
        // The stub serves the reference table unchanged, so each field must equal rate(code), in
        // CODES order.
        Files.write(table.toPath(), Files.readAllLines(Paths.get("stubs/rates.txt")));
        openRates();
        String text = retrieve(13);
        for (int i = 0; i < CODES.length; i++) {
            assertTrue(text, text.contains("(" + CODES[i] + ") " + rate(CODES[i]) + "\n"));
            assertEquals(rate(CODES[i]), Host.field(i).getString());
        }
        assertTrue(Host.text().startsWith("Date Set:" + Host.today()));
        Host.press("Done");
        Host.await("Easycalc");
    }

    @Test
    public void retrieveStopsAfterTheSecondFailureAndKeepsTheRest() throws Exception {
        List<String> kept = new ArrayList<String>();
        for (String line : Files.readAllLines(Paths.get("stubs/rates.txt"))) {
            if (!line.startsWith("INR") && !line.startsWith("CNY")) {
                // INR and CNY are dropped and every other rate gets a leading 1, so an updated
                // field differs from its value before.
                kept.add(line.replace(" ", " 1"));
            }
        }
        Files.write(table.toPath(), kept);
        openRates();
        String[] before = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            before[i] = Host.field(i).getString();
        }
        // EUR, GBP, JPY, INR, AUD and CNY make six lines, and the second failure, CNY, ends the
        // run before CHF. Fields 0 to 2 and field 4 take the new rates, while INR and every field
        // from CNY on keep their old values.
        String text = retrieve(6);
        assertTrue(text, text.contains("(INR) failed\n") && text.contains("(CNY) failed\n"));
        assertFalse(text, text.contains("(CHF)"));
        for (int i = 0; i < CODES.length; i++) {
            String expected = i == 3 || i >= 5 ? before[i] : "1" + rate(CODES[i]);
            assertEquals(CODES[i], expected, Host.field(i).getString());
        }
        Host.press("Done");
        Host.await("Easycalc");
    }
}
