/*
 * Sets up a calculator canvas as the first screen, creates shared static UI objects (form, alert,
 * list, an off-screen image) for other classes to use, and starts the canvas on its own thread.
 * Commands from the canvas and the form are not handled here: commandAction only stores the latest
 * one in pendingCommand for other code to poll. destroyApp clears all the shared statics before
 * exiting.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet implements CommandListener {

    private CalculatorCanvas main;
    public static FW midlet = null;
    private Display display;

    public static Command pendingCommand;
    public static Displayable currentScreen;
    public static Form form;
    public static Alert alert;
    public static List list;
    public static TextBox textBox;

    public void startApp() {
        display = Display.getDisplay(this);
        
        midlet = this;
        // Each start or resume drops any command that had not been taken yet.
        pendingCommand = null;
        
        // Only the first start builds the screens; a resume keeps the same canvas and just redraws
        // it.
        if (main == null) {
            main = new CalculatorCanvas();
            
            // A mutable image the size of the canvas, shared through a static field on
            // CalculatorCanvas.
            CalculatorCanvas.screenImage = Image.createImage(main.getWidth(), main.getHeight());
            CalculatorCanvas.graphics = CalculatorCanvas.screenImage.getGraphics();
            CalculatorCanvas.canvas = main;
            textBox = new TextBox("", "", 2, TextField.ANY);
            alert = new Alert("", "", null, AlertType.INFO);
            list = new List("", List.IMPLICIT);
            
            display.setCurrent(main);
            currentScreen = main;
            
            try {
                main.setCommandListener(this);
            }
            catch (Exception e) {
            }
            
            form = new Form("");
            form.setCommandListener(this);
        } else {
            main.repaint();
            main.serviceRepaints();
        }
        
        // started is an instance field, so the canvas thread is launched once per MIDlet instance
        // even across pause and resume.
        if (!started) {
            new Thread(main).start();
            started = true;
        }
    }
    private boolean started = false;
    
    public void pauseApp() {
        
    }
    
    public void destroyApp(boolean unconditional) {
        main = null;
        CalculatorCanvas.screenImage = null;
        currentScreen = null;
        form = null;
        alert = null;
        list = null;
        textBox = null;
        midlet = null;
        pendingCommand = null;
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable) {
        // Only the most recent command is kept, so a second command before polling replaces the
        // first.
        pendingCommand = command;
    }
}
