/*
 * Static helpers that add items to the shared FW.form and then read or change them by the index
 * that append returned. Every call catches its exceptions and returns -1, an empty string or
 * nothing. This covers a form that startApp has not built yet, a bad index and an item of the
 * wrong type.
 */
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public final class FormItems {

    public static int addTextField(String label, String text, int maxSize, int constraints) {
        try {
            TextField item = new TextField(label, text, maxSize, constraints);
            // The returned index is the key callers later pass to getFieldText and setFieldText.
            return FW.form.append(item);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int addGauge(String label, int interactive, int maxValue, int initialValue) {
        try {
            Gauge gauge = new Gauge(label, interactive != 0, maxValue, initialValue);
            return FW.form.append(gauge);
        } catch (Exception e) {
            return -1;
        }
    }

    public static void setGaugeValue(int i, int value) {
        try {
            // If the item at i is not a Gauge, the cast throws and the gauge keeps its old value.
            Item item = FW.form.get(i);
            Gauge gauge = (Gauge)item;
            gauge.setValue(value);
        } catch (Exception e) {
        }
    }

    public static String getFieldText(int i) {
        try {
            Item item = FW.form.get(i);
            TextField field = (TextField)item;
            return field.getString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void setFieldText(int i, String text) {
        try {
            Item item = FW.form.get(i);
            TextField field = (TextField)item;
            field.setString(text);
        } catch (Exception e) {
        }
    }
}
