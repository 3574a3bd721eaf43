/*
 * Drives the Easycalc calculator form through Host, with one MIDlet started for the whole class.
 * Each test goes from the main menu to the form with Start, types numbers and operators into rows,
 * presses Equals, and checks the total in the title and the values in the rows. It then leaves
 * with Exit. Every test must end on the main menu, because the next one presses Start there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class CalculatorTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    // Opens the calculator from the main menu with every row and the total cleared.
    private static void open() throws Exception {
        Host.press("Start");
        // This is a prefix match, since the total left by an earlier test varies. The exact title
        // after Clear All then shows that the clear took effect.
        Host.await("Easycalc: Total=", false);
        Host.press("Clear All");
        Host.await("Easycalc: Total= ");
    }

    private static void close() throws Exception {
        Host.press("Exit");
        Host.await("Easycalc");
    }

    private static void equals(String total) throws Exception {
        Host.press("Equals");
        Host.await("Easycalc: Total= " + total);
    }

    private static void assertNear(double expected, String value) {
        assertEquals(value, expected, Double.parseDouble(value), 0.001);
    }

    // Types three conversions at a time into rows 1-2, 4-5 and 7-8, the rows between them having no
    // operator, and checks each result in the row below its value.
    private static void convertInThrees(String[][] cases, String[] results, boolean near) throws Exception {
        // Cases are taken three at a time, so each array needs a multiple of three entries or
        // cases[i + j] runs past its end. For j = 1, the value goes into row 4 and the result is
        // read from row 5.
        for (int i = 0; i < cases.length; i += 3) {
            for (int j = 0; j < 3; j++) {
                Host.row(3 * j + 1, cases[i + j][0], cases[i + j][1]);
                Host.row(3 * j + 2, "0", cases[i + j][2]);
            }
            Host.press("Equals");
            Host.await("Easycalc: Total=", false);
            for (int j = 0; j < 3; j++) {
                if (near) {
                    assertNear(Double.parseDouble(results[i + j]), Host.value(3 * j + 2));
                } else {
                    assertEquals(results[i + j], Host.value(3 * j + 2));
                }
            }
        }
    }

    @Test
    public void arithmeticAsInHelpWithWordsClearAllAndExit() throws Exception {
        open();
        // Rows are worked left to right, so (6 + 7) x 8 = 104, and the '=' on row 3 writes 104
        // into row 4.
        Host.row(1, "6", "+");
        Host.row(2, "7", "x");
        Host.row(3, "8", "=");
        equals("104");
        assertEquals("104", Host.value(4));
        assertTrue(Host.text().contains("Total: 104"));
        // Word operators keep the same order: 20 - 5 = 15, x 3 = 45, / 9 = 5, + 1 = 6, written
        // into row 6.
        Host.row(1, "20", "minus");
        Host.row(2, "5", "times");
        Host.row(3, "3", "div");
        Host.row(4, "9", "plus");
        Host.row(5, "1", "equals");
        equals("6");
        assertEquals("6", Host.value(6));
        Host.press("Clear All");
        Host.await("Easycalc: Total= ");
        // Clear All sets each value to 0 and each operator to empty.
        assertEquals("0", Host.value(1));
        assertEquals("", Host.field(1).getString());
        close();
    }

    // An arrow key on the form as it opens must leave the host's event thread taking keys and
    // showing screens; the form is not always focused by then, so this is tried three times.
    @Test
    public void anArrowKeyAsTheFormOpensLeavesItWorking() throws Exception {
        for (int i = 0; i < 3; i++) {
            open();
            // The key goes straight to the display rather than through a command, while the form
            // may still be opening; the sum after it shows that the form still answers.
            MIDletBridge.getMIDletAccess(Host.midlet()).getDisplayAccess().keyPressed(-2);
            Host.row(1, "6", "+");
            Host.row(2, "7", "");
            equals("13");
            close();
        }
    }

    @Test
    public void conversionsWriteTheNextRow() throws Exception {
        open();
        String[][] pairs = {{"10", "in", "cm"}, {"2", "km", "mile"}, {"5000", "g", "kg"}, {"1", "gallon", "litre"},
                {"2", "hours", "minutes"}, {"10", "weekly", "monthly"}, {"10", "eur", "usd"}, {"100", "f", "c"},
                {"100", "c", "f"}, {"1", "ton metric", "kg"}, {"1", "pint dry", "ml"}, {"1", "gr", "mg"}};
        convertInThrees(pairs, new String[] {"25.4", "1.2427", "5", "3.7854", "120", "40", "14.2248", "37.778", "212", "1000",
                "550.6", "64.8"}, true);
        String[][] words = {{"A", "chr", "asc"}, {"65", "asc", "chr"}, {"ff", "hex", "dec"}, {"255", "dec", "hex"},
                {"16", "dec", "hex"}, {"4101", "dec", "hex"}, {"-5", "dec", "hex"}, {"1048576", "dec", "hex"},
                {"2000000", "dec", "hex"}};
        // Hex results keep five digits: -5 gives FFFFB, 1048576 (0x100000) gives 00000 and 2000000
        // (0x1E8480) gives E8480.
        convertInThrees(words, new String[] {"65", "A", "255", "000FF", "00010", "01005", "FFFFB", "00000", "E8480"}, false);
        Host.press("Clear All");
        Host.await("Easycalc: Total= ");
        Host.row(1, "2", "^");
        Host.row(2, "3", "");
        equals("8");
        close();
    }

    @Test
    public void chainingConvertsThroughEachUnit() throws Exception {
        open();
        String[] units = {"g", "kg", "oz", "lb", "gr", "mg"};
        for (int r = 1; r <= units.length; r++) {
            // Row r is in units[r - 1], and each row below the first converts the value above it:
            // 5000 g, 5 kg, 176.3699 oz and so on down to 5000000 mg. With no arithmetic operator,
            // the total stays 5000.
            Host.row(r, r == 1 ? "5000" : "0", units[r - 1]);
        }
        Host.press("Equals");
        Host.await("Easycalc: Total= 5000");
        double[] expected = {5, 176.3699, 11.0231, 77160.4938, 5000000};
        for (int r = 2; r <= 6; r++) {
            assertNear(expected[r - 2], Host.value(r));
        }
        close();
    }

    @Test
    public void integerLockRoundsAndTakesNumbersOnly() throws Exception {
        open();
        Host.row(1, "2.6", "+");
        Host.row(2, "-1.5", "");
        Host.press("Integer Lock");
        // The lock rounds each value, with halves going away from zero (2.6 to 3, -1.5 to -2),
        // while the title keeps 1.1. After Numbers & Text, the title shows 3 + -2 = 1.
        Host.await("Easycalc: Total= 1.1");
        assertEquals("3", Host.value(1));
        assertEquals("-2", Host.value(2));
        assertEquals(TextField.NUMERIC, Host.field(0).getConstraints() & TextField.CONSTRAINT_MASK);
        Host.press("Numbers & Text");
        Host.await("Easycalc: Total= 1");
        assertEquals(TextField.ANY, Host.field(0).getConstraints() & TextField.CONSTRAINT_MASK);
        assertTrue(Host.labels().contains("Integer Lock"));
        close();
    }
}
