/*
 * Test helper: starts the MIDlet FW on MicroEmulator's headless host in this JVM and drives it as
 * a user would, through the public lcdui API: it waits for a screen by its title, presses a
 * command by its label and reads or types into the form's items.
 */
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

final class Host {

    static final long WAIT = 15000;
    static Displayable pressedOn;

    // Starts FW with these options before its class name, and waits for the main menu.
    static void start(String... options) throws Exception {
        String[] args = new String[options.length + 3];
        System.arraycopy(options, 0, args, 0, options.length);
        args[options.length] = "--logCallLocation";
        args[options.length + 1] = "false";
        args[options.length + 2] = "FW";
        org.microemu.app.Headless.main(args);
        await("Easycalc");
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Displayable screen() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    static Displayable await(String title) throws Exception {
        return await(title, true);
    }

    // Waits until a screen other than the one last pressed on shows this title, or one that starts
    // with it, and has had time to fill in.
    static Displayable await(String title, boolean whole) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            Displayable shown = screen();
            if (shown != null && shown != pressedOn && shown.getTitle() != null && !commands(shown).isEmpty()
                    && (whole ? title.equals(shown.getTitle()) : shown.getTitle().startsWith(title))) {
                Thread.sleep(200);
                return screen();
            }
            Thread.sleep(50);
        }
        Displayable shown = screen();
        throw new AssertionError("no screen \"" + title + "\"; showing " + (shown == null ? null : "\"" + shown.getTitle() + "\""));
    }

    static Vector commands(Displayable shown) throws Exception {
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector) method.invoke(shown);
    }

    // Presses the command with this label on the current screen.
    static void press(String label) throws Exception {
        Displayable shown = screen();
        Vector all = commands(shown);
        for (int i = 0; i < all.size(); i++) {
            Command command = (Command) all.elementAt(i);
            if (label.equals(command.getLabel())) {
                pressedOn = shown;
                ((CommandListener) midlet()).commandAction(command, shown);
                Thread.sleep(100);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on \"" + shown.getTitle() + "\"");
    }

    static String labels() throws Exception {
        Vector all = commands(screen());
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < all.size(); i++) {
            text.append(((Command) all.elementAt(i)).getLabel()).append('|');
        }
        return text.toString();
    }

    // Picks an entry of the current implicit list, as a select key does.
    static void choose(String entry) throws Exception {
        List list = (List) screen();
        for (int i = 0; i < list.size(); i++) {
            if (entry.equals(list.getString(i))) {
                list.setSelectedIndex(i, true);
                pressedOn = list;
                ((CommandListener) midlet()).commandAction(List.SELECT_COMMAND, list);
                Thread.sleep(100);
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in \"" + list.getTitle() + "\"");
    }

    static Form form() {
        return (Form) screen();
    }

    // The text fields of the current form, from 0.
    static TextField field(int n) {
        Form form = form();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item instanceof TextField && n-- == 0) {
                return (TextField) item;
            }
        }
        throw new AssertionError("no text field " + n);
    }

    // Types a number and an operator into row r of the calculator form, from 1.
    static void row(int r, String number, String operator) {
        field(2 * r - 2).setString(number);
        field(2 * r - 1).setString(operator);
    }

    static String value(int r) {
        return field(2 * r - 2).getString();
    }

    // The texts of the current form's string items, one a line.
    static String text() {
        Form form = form();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                text.append(((StringItem) form.get(i)).getText().trim()).append('\n');
            }
        }
        return text.toString();
    }

    // Today as the forex form stamps it, M/D/YYYY.
    static String today() {
        java.time.LocalDate now = java.time.LocalDate.now();
        return now.getMonthValue() + "/" + now.getDayOfMonth() + "/" + now.getYear();
    }

    // Waits for the MIDlet to end: the launcher then takes its place.
    static void awaitEnd() throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            if (!"FW".equals(midlet().getClass().getName())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the MIDlet did not end");
    }
}
