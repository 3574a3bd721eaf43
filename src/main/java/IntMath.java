/*
 * Decimal fixed point in an int: a value is held as value × 1000, three decimals. Results are
 * rounded to the nearest step; a result outside the int range is held at its nearest end, and one
 * that has no value (a division by zero, the asin of 2) is 0.
 */
public final class IntMath {

    public static final int ONE = 1000;

    public static int toFixed(int whole) {
        return whole * ONE;
    }

    // The nearest whole number; halves go away from zero.
    public static int fromFixed(int fixed) {
        if (fixed < 0) {
            return -((-fixed + ONE / 2) / ONE);
        }
        return (fixed + ONE / 2) / ONE;
    }

    // The fraction is in hundred-thousandths: (2, 53999) is 2.54 and (1, 79999) is 1.8.
    public static int toFixedFraction(int whole, int fraction) {
        return whole * ONE + (fraction + 50) / 100;
    }

    public static int multiply(int a, int b) {
        return round((double) a * b / ONE);
    }

    public static int divide(int a, int b) {
        if (b == 0) {
            return 0;
        }
        return round((double) a * ONE / b);
    }

    public static int pow(int base, int exponent) {
        return round(Math.pow((double) base / ONE, (double) exponent / ONE) * ONE);
    }

    public static int asin(int fixed) {
        return round(Math.asin((double) fixed / ONE) * ONE);
    }

    public static int acos(int fixed) {
        return round(Math.acos((double) fixed / ONE) * ONE);
    }

    public static int atan(int fixed) {
        return round(Math.atan((double) fixed / ONE) * ONE);
    }

    // Reads an optional '-', digits, and a '.' with more digits, up to the first other char:
    // "-12.5" gives -12500 and "" gives 0.
    public static int parseFixed(String text, int radix) {
        double value = 0;
        double step = 0;
        int sign = 1;
        int i = 0;
        if (StringUtil.charAt(text, 0) == 45) {
            sign = -1;
            i++;
        }
        while (true) {
            int c = StringUtil.charAt(text, i);
            int digit = Character.digit((char) c, radix);
            if ((c == 46) & (step == 0)) {
                step = 1;
            } else if (digit < 0) {
                break;
            } else if (step == 0) {
                value = value * radix + digit;
            } else {
                step = step / radix;
                value += digit * step;
            }
            i++;
        }
        return round(sign * value * ONE);
    }

    // Decimal text without trailing zeros or a bare point: "4", "37.778", "0.05".
    public static String toText(int fixed) {
        long abs = Math.abs((long) fixed);
        StringBuffer text = new StringBuffer();
        if (fixed < 0) {
            text.append('-');
        }
        text.append(abs / ONE);
        String fraction = String.valueOf(ONE + abs % ONE).substring(1);
        while (fraction.endsWith("0")) {
            fraction = fraction.substring(0, fraction.length() - 1);
        }
        if (fraction.length() > 0) {
            text.append('.').append(fraction);
        }
        return text.toString();
    }

    // Casting a double to int keeps it within the int range and turns NaN into 0.
    private static int round(double value) {
        return (int) Math.floor(value + 0.5);
    }
}
