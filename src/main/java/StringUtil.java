/*
 * Static string helpers that never throw: an index outside the string reads as code 0, and text
 * without digits parses as 0.
 */
public final class StringUtil {

    // Returns the code of the char at index, or 0 when the index is outside the string.
    public static int charAt(String text, int index) {
        try {
            return text.charAt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    // Reads an optional '-' and the digits after it, up to the first other char: "104.0" gives
    // 104 and "" gives 0.
    public static int parseInt(String text) {
        int value = 0;
        int sign = 1;
        int i = 0;
        if (charAt(text, 0) == 45) {
            sign = -1;
            i++;
        }
        while ((charAt(text, i) > 47) & (charAt(text, i) < 58)) {
            value = value * 10 + (charAt(text, i) - 48);
            i++;
        }
        return sign * value;
    }
}
