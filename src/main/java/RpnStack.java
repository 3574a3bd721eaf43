/*
 * The number slots that CalculatorCanvas.calculate works on. Slots hold doubles; text that can't
 * be read counts as 0, and top gives a slot back as plain decimal text.
 */
import java.math.BigDecimal;

public final class RpnStack {

    private static double[] slots = new double[0];

    public static void init(int count) {
        slots = new double[count];
    }

    public static void setString(int slot, String text) {
        try {
            slots[slot] = Double.parseDouble(text.trim());
        } catch (Exception e) {
            slots[slot] = 0;
        }
    }

    public static void add(int a, int b) {
        slots[a] = slots[a] + slots[b];
    }

    public static void subtract(int a, int b) {
        slots[a] = slots[a] - slots[b];
    }

    public static void multiply(int a, int b) {
        slots[a] = slots[a] * slots[b];
    }

    public static void divide(int a, int b) {
        slots[a] = slots[a] / slots[b];
    }

    public static void sin(int slot) {
        slots[slot] = Math.sin(slots[slot]);
    }

    public static void cos(int slot) {
        slots[slot] = Math.cos(slots[slot]);
    }

    public static void tan(int slot) {
        slots[slot] = Math.tan(slots[slot]);
    }

    public static void sqrt(int slot) {
        slots[slot] = Math.sqrt(slots[slot]);
    }

    public static void toRadians(int slot) {
        slots[slot] = Math.toRadians(slots[slot]);
    }

    public static void toDegrees(int slot) {
        slots[slot] = Math.toDegrees(slots[slot]);
    }

    // Plain decimal text with at most 10 decimals and no trailing zeros: "104", "1.2427423845".
    // A value that is not a number (a division by zero) gives "0".
    public static String top(int slot) {
        try {
            String text = new BigDecimal(slots[slot]).setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString();
            while (text.endsWith("0")) {
                text = text.substring(0, text.length() - 1);
            }
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
            return text;
        } catch (Exception e) {
            return "0";
        }
    }
}
