/*
 * Checks that the forex rate and the calculator screen survive an exit and restart when record
 * stores are kept in files. Each test sets a euro rate and a calculator state, exits, starts
 * again, and checks both. The home directory is set once per class, so both tests share the stores
 * and see what the other left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class RestoreTest {

    // Record stores in files under a fresh user.home, kept across the starts of this JVM.
    @BeforeClass
    public static void home() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
    }

    private static void start() throws Exception {
        Host.start("--rms", "file");
    }

    // Opens the calculator in plain mode.
    private static void openPlain() throws Exception {
        Host.press("Start");
        Host.await("Easycalc: Total=", false);
        // The stores are shared across tests, so a preset left on by an earlier start is turned
        // off first to reach plain mode.
        if (Host.labels().contains("Preset Off")) {
            Host.press("Preset Off");
            Host.await("Easycalc: Total=", false);
        }
    }

    /**
     * The first Exit leaves the calculator for the main menu, and the second ends the app, which
     * must finish before the next start.
     */
    private static void exit() throws Exception {
        Host.press("Exit");
        Host.await("Easycalc");
        Host.press("Exit");
        Host.awaitEnd();
    }

    private static void setEuroRate(String rate) throws Exception {
        Host.press("Set Forex Rates");
        Host.await("Easycalc: Forex Rates");
        Host.field(0).setString(rate);
        Host.press("Done");
        Host.await("Easycalc");
    }

    private static void assertEuroRate(String rate) throws Exception {
        Host.press("Set Forex Rates");
        Host.await("Easycalc: Forex Rates");
        assertEquals(rate, Host.field(0).getString());
        // The rate screen begins with the date the rate was set, which must be today's because it
        // was saved during this run.
        assertTrue(Host.text().startsWith("Date Set:" + Host.today()));
        Host.press("Done");
        Host.await("Easycalc");
    }

    @Test
    public void thePlainCalculatorComesBack() throws Exception {
        start();
        setEuroRate("0.8");
        openPlain();
        Host.press("Clear All");
        Host.await("Easycalc: Total= ");
        // Row 1 holds 6 with +, and row 2 holds 7 with =, so Equals gives 6 + 7 = 13.
        Host.row(1, "6", "+");
        Host.row(2, "7", "=");
        Host.press("Equals");
        Host.await("Easycalc: Total= 13");
        exit();
        start();
        assertEuroRate("0.8");
        Host.press("Start");
        Host.await("Easycalc: Total= 13");
        assertTrue(Host.labels().contains("Presets"));
        assertEquals("6", Host.value(1));
        assertEquals("+", Host.field(1).getString());
        assertEquals("=", Host.field(3).getString());
        assertEquals("13", Host.value(3));
        exit();
    }

    @Test
    public void thePresetLeftOnComesBack() throws Exception {
        start();
        setEuroRate("0.75");
        openPlain();
        Host.press("Presets");
        Host.await("EasyCalc: Presets Menu");
        Host.choose("BMI Metric");
        Host.await("Easycalc: Total=", false);
        exit();
        start();
        assertEuroRate("0.75");
        Host.press("Start");
        Host.await("Easycalc: Total=", false);
        // Preset Off still showing means the BMI preset came back active, with its own input
        // labels.
        assertTrue(Host.labels().contains("Preset Off"));
        assertEquals("Weight in Kilograms", Host.field(0).getLabel());
        assertEquals("Height in Centimetres", Host.field(1).getLabel());
        exit();
    }
}
