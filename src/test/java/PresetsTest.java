/*
 * Tests the preset forms picked from the Presets list, each of which has one text field per row.
 * The test fills the input rows, presses Equals and checks the calculated rows; bad input brings
 * an error alert whose Ok returns to the form. close() switches the preset off and exits, so every
 * test ends on the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class PresetsTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    // Opens the calculator and picks a preset from the Presets list.
    private static void open(String preset) throws Exception {
        Host.press("Start");
        Host.await("Easycalc: Total=", false);
        Host.press("Presets");
        Host.await("EasyCalc: Presets Menu");
        Host.choose(preset);
        Host.await("Easycalc: Total=", false);
    }

    /**
     * Fields are counted from 0, and a null leaves that field as it is, so calculated rows and
     * earlier inputs are skipped.
     */
    private static void enter(String... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                Host.field(i).setString(values[i]);
            }
        }
    }

    private static void equals() throws Exception {
        Host.press("Equals");
        Host.await("Easycalc: Total=", false);
    }

    private static String row(int r) {
        return Host.field(r - 1).getString();
    }

    private static void assertNear(double expected, String value) {
        // Strips the dollar sign before comparing within 0.01.
        assertEquals(value, expected, Double.parseDouble(value.replace("$", "")), 0.01);
    }

    // Preset Off, then Exit to the main menu.
    private static void close() throws Exception {
        Host.press("Preset Off");
        Host.await("Easycalc: Total=", false);
        Host.press("Exit");
        Host.await("Easycalc");
    }

    private static void assertErrorAlertThenForm() throws Exception {
        Host.press("Equals");
        Host.await("EasyCalc: Error ");
        Host.press("Ok");
        Host.await("Easycalc: Total=", false);
    }

    @Test
    public void fuelImperialAndMetricWithTheirErrorAlert() throws Exception {
        open("Fuel Consumption Imperial");
        assertEquals("Cost to fill from empty", Host.field(0).getLabel());
        enter("$60", "15", null, "1000", "1300");
        equals();
        // $60 over 15 gives $4 a unit; 1300 - 1000 = 300, 15 / 300 = 0.05, and 0.05 x $4 = $0.2.
        assertEquals("$4", row(3));
        assertEquals("300", row(6));
        assertEquals("0.05", row(7));
        assertEquals("$0.2", row(8));
        close();
        open("Fuel Consumption Metric");
        assertEquals("Litres to fill from empty", Host.field(1).getLabel());
        // With the readings reversed, 1000 - 1300 is negative, which brings the alert and leaves
        // row 3 uncalculated.
        enter("$60", "15", null, "1300", "1000");
        assertErrorAlertThenForm();
        assertEquals("[calculated]", row(3));
        close();
    }

    @Test
    public void bmiMetricAndImperialWithTheirErrorAlert() throws Exception {
        open("BMI Metric");
        enter("70", "175");
        equals();
        // 70 / 1.75^2 is about 22.86; 160 lb at 70 in works out to about 22.96.
        assertNear(22.86, row(3));
        assertEquals("Normal weight", row(4));
        close();
        open("BMI Imperial");
        enter("160", "70");
        equals();
        assertNear(22.96, row(3));
        assertEquals("Normal weight", row(4));
        // A height of 0 brings the alert.
        enter(null, "0");
        assertErrorAlertThenForm();
        close();
    }

    @Test
    public void diceRollWithinTheirRanges() throws Exception {
        open("Dice");
        int[] sides = {100, 20, 12, 10, 8, 6, 4};
        boolean[] topSeen = new boolean[sides.length];
        // At least 20 rolls, then on until the 8 sided die shows 8: a run of 200 without one
        // happens by chance less than once in 10^11.
        for (int roll = 0; roll < 20 || !topSeen[4] && roll < 200; roll++) {
            // Rows 9 and 10 are set to 6 and 3 on every roll, and their results are checked
            // against those bounds. Rows 1 to 7 follow the sides array.
            enter(null, null, null, null, null, null, null, null, "6", "3");
            equals();
            for (int r = 1; r <= sides.length; r++) {
                int value = Integer.parseInt(row(r));
                assertTrue(row(r), value >= 1 && value <= sides[r - 1]);
                topSeen[r - 1] |= value == sides[r - 1];
            }
            assertTrue(row(8).equals("Heads") || row(8).equals("Tails"));
            assertTrue(Integer.parseInt(row(9)) <= 6 && Integer.parseInt(row(10)) <= 3);
        }
        assertTrue("an 8 sided roll reached 8", topSeen[4]);
        close();
    }

    @Test
    public void smokingCountsTheDaysSinceTheQuitDate() throws Exception {
        open("Smoking Calculator");
        enter("$10", "20", "10", null, null, "11-01-2026");
        equals();
        // Ten a day at $10 for 20 is $5 a day, so $35 a week and $1825 for 365 days. Rows 8 and 9
        // count days from the quit date, which is negative while that date is still ahead.
        assertEquals("$35", row(4));
        assertEquals("$1825", row(5));
        LocalDate today = LocalDate.now();
        assertEquals("[" + today.getMonthValue() + "-" + today.getDayOfMonth() + "-" + today.getYear() + "]", row(7));
        long days = ChronoUnit.DAYS.between(LocalDate.of(2026, 11, 1), today);
        assertEquals(String.valueOf(days), row(8));
        assertEquals("$" + 5 * days, row(9));
        assertNear(140, row(10));
        // The date is read month first, so a month of 25 brings the alert.
        enter(null, null, null, null, null, "25-12-2025");
        assertErrorAlertThenForm();
        close();
    }

    @Test
    public void powerAccountOnOneEquals() throws Exception {
        open("Power Account");
        enter("01-15-2026", "03-01-2026", null, "20", "100", "350", null, null, "50");
        equals();
        // There are 45 days between the two dates, and 250 = 350 - 100; one Equals fills all of
        // these rows.
        assertEquals("45", row(3));
        assertEquals("250", row(7));
        assertEquals("$50", row(8));
        assertEquals("$72.5", row(10));
        close();
    }

    @Test
    public void trigonometryInDegreesAndRadians() throws Exception {
        open("Trigonometry");
        enter("30", "D");
        equals();
        // In degrees, sin 30 = 0.5 and 30 degrees is 0.5236 radians. In radians, sin 30 is about
        // -0.988 and 30 radians is about 1718.87 degrees.
        assertNear(0.5, row(3));
        assertNear(0.866, row(4));
        assertNear(0.5236, row(9));
        assertEquals("To Radians", Host.field(8).getLabel());
        enter(null, "R");
        equals();
        assertNear(-0.988, row(3));
        assertNear(1718.87, row(9));
        assertEquals("To Degrees", Host.field(8).getLabel());
        // aSin, aTan and aCos of 0.5, in degrees and then in radians.
        enter("0.5", "D");
        equals();
        double[] degrees = {30, 26.565, 60};
        for (int r = 6; r <= 8; r++) {
            // The inverse results are checked in degrees within 0.05: 30, 26.565 and 60.
            assertEquals(row(r), degrees[r - 6], Double.parseDouble(row(r)), 0.05);
        }
        enter(null, "R");
        equals();
        assertNear(0.524, row(6));
        assertNear(0.464, row(7));
        assertNear(1.047, row(8));
        close();
    }

    @Test
    public void clearAllReloadsThePresetAndPresetOffCarriesItsValuesOver() throws Exception {
        open("Fuel Consumption Imperial");
        enter("$60", "15", null, "1000", "1300");
        equals();
        Host.press("Clear All");
        Host.await("Easycalc: Total=", false);
        // Clear All brings the preset back empty rather than the plain calculator.
        assertEquals("$0.00", row(1));
        assertEquals("[calculated]", row(3));
        enter("$60", "15", null, "1000", "1300");
        equals();
        Host.press("Preset Off");
        Host.await("Easycalc: Total=", false);
        assertTrue(Host.labels().contains("Presets"));
        // After Preset Off, the form has two fields per row again. Values carry over by row with
        // empty operators, so preset row 6's 300 lands in calculator row 6.
        assertEquals("$60", Host.value(1).trim());
        assertEquals("", Host.field(1).getString());
        assertEquals("300", Host.value(6).trim());
        Host.press("Exit");
        Host.await("Easycalc");
    }
}
