/*
 * Runs a phone calculator, unit and currency converter and set of preset forms, all driven from
 * the canvas's run thread. Each screen method builds a Form, List, TextBox or Alert and makes it
 * current. Most then sleep in short steps while polling FW.pendingCommand until an expected
 * command arrives, so control flows as nested calls: runApp to showMainMenu to a feature screen,
 * or to the calculator loop, which calls processConversions or computeResults. All state is kept
 * in static fields shared by every method: parallel row arrays (labels, inputValues, tokenValues,
 * tokenNumbers), unit and currency tables, preset flags and the running total. The tables must be
 * filled before loadState and any conversion, and saveState writes the session back to the record
 * store. Several methods reuse the static counter index, so none may be called from inside
 * another's loop over it.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

/**
 * Only run carries program logic. keyPressed and keyReleased are empty and paint just copies
 * screenImage, so every user action reaches the code as a command that one of the polling loops
 * picks up.
 */
public final class CalculatorCanvas extends Canvas implements Runnable {
    /**
     * Shared generator. computeResults replaces it with new instances during the dice preset, and
     * the rolls are drawn from whichever instance it created last.
     */
    private static Random random;
    /**
     * Off-screen image that paint draws whole; nothing else is drawn to the canvas directly.
     */
    public static Image screenImage;
    public static CalculatorCanvas canvas;
    /**
     * Drawing target that exportData writes the export path into before forcing a repaint with
     * serviceRepaints.
     */
    public static Graphics graphics;
    public static int mode;
    private static int lastIndex;
    /**
     * Only slot 0 is used, as the counter of runApp's array-filling loops and of toHexString and
     * parseHex. Because it is separate from index, processConversions can call toHexString inside
     * its index loop without the two counters clashing.
     */
    private static int[] indexHolder;
    private static int[] valueSlots;
    /**
     * Copy of inputValues taken by copyInputs before the presets list opens; saveState stores it
     * as the second half of each pair in the second block of 20 row pairs.
     */
    private static String[] savedInputs;
    /**
     * Copy of labels taken together with savedInputs. Both are sized 27 like the live row arrays,
     * and only slots 1 to 20 are copied or stored.
     */
    private static String[] savedLabels;
    /**
     * Per-row text, slots 1 to 20. In free mode it holds what was typed in each row's number
     * field; in preset mode it holds the field captions set by setupCalculator. processConversions
     * writes its results here too, so the next form shows them in the target row.
     */
    private static String[] labels;
    private static Command doneCommand;
    private static Command aboutCommand;
    private static String address;
    private static Command cancelCommand;
    private static Command spareCommand;
    private static String selectedPath;
    /**
     * Display names for rate slots 1 to 14, shared by the rate form, the retrieval report and the
     * export; slot 0 is never filled.
     */
    private static String[] currencyNames;
    private static String forexDate;
    /**
     * Reassigned by every screen that offers a back or exit command. The main menu's loop and
     * runApp's outer loop both end when selectedCommand is this object, so a screen that reuses
     * the field must leave selectedCommand pointing at something else before it returns.
     */
    private static Command backCommand;
    /**
     * The last command taken from FW.pendingCommand. The waiting loops copy the pending value here
     * and clear the source, so each press is consumed once; callers then test this field after the
     * screen method returns to decide what happens next.
     */
    private static Command selectedCommand;
    private static Command clearAllCommand;
    private static Command chainingCommand;
    private static Command startCommand;
    private static Command conversionsCommand;
    private static AppState appState;
    private static String entryBuffer;
    private static int pendingFlag;
    private static String pendingName;
    private static int connectionHandle;
    private static String exportFileName;
    private static Command altCommand;
    /**
     * Set to 1 by toDays for a date it cannot accept and back to 0 at the start of every toDays
     * call; computeResults reads it after taking its date differences.
     */
    private static int errorFlag;
    private static Command forexCommand;
    private static Command presetsBackCommand;
    private static Command menuCommand;
    private static String fileBaseName;
    /**
     * Matched in lower case against the operator fields by processConversions. Slots 1 to 13 pair
     * with the downloaded rates, slot 14 holds the US dollar code and slot 15 the extra code,
     * which has no display name.
     */
    private static String[] currencyCodes;
    /**
     * Amount of each currency per one US dollar, kept as text so it can be typed, saved and
     * exported unchanged; a conversion divides the target's rate by the source's.
     */
    private static String[] currencyRates;
    /**
     * Names of pay or repayment intervals; intervalFactors holds the number of days each one
     * covers at the same index.
     */
    private static String[] intervalNames;
    /**
     * Page buffer used by the help, about and other-products screens. An entry of '/' becomes a
     * separator image and an empty entry is skipped. Each entry is emptied once shown, so the next
     * page starts clean and only has to set the lines it uses.
     */
    private static String[] helpLines;
    private static Command helpCommand;
    private static int pendingCount;
    private static String tempText;
    private static String totalText;
    private static String paddingText;
    private static int index;
    private static String pageContent;
    private static int spareInt;
    private static String[] intervalFactors;
    private static String[] lengthUnits;
    /**
     * Preset chosen from the presets list, 1 to 8, or 0 before any choice. It is saved and
     * restored, and passed to setupCalculator and computeResults, whose branches use the same
     * numbering.
     */
    private static int presetIndex;
    private static int appendedIndex;
    private static String[] lengthFactors;
    private static Command placeholderCommand;
    /**
     * When -1, the next wait in the calculator loop behaves as if Clear All had been pressed and
     * then resets it to 0. runApp sets it after restoring a preset at start-up.
     */
    private static int clearRequested;
    /**
     * Per-row text, read up to slot 21. In free mode it is the row's operator or unit word,
     * lower-cased before processConversions reads it; in preset mode it is the value field itself.
     */
    private static String[] inputValues;
    private static Command endCommand;
    private static Command listSelectCommand;
    /**
     * Positions returned by List.append for the preset entries. The chosen entry is found by
     * comparing them with getSelectedIndex, so the list order and the numbers passed to
     * setupCalculator need not match.
     */
    private static int fuelImperialIndex;
    private static int lastMenuIndex;
    private static int fuelMetricIndex;
    private static int extraMenuIndex;
    private static int spareMenuIndex;
    private static int reserveMenuIndex;
    private static int backupMenuIndex;
    private static int bmiImperialIndex;
    private static int bmiMetricIndex;
    private static int diceIndex;
    private static int smokingIndex;
    private static int powerIndex;
    private static int trigIndex;
    private static int finalMenuIndex;
    private static Command carryOverCommand;
    private static Command tempCommand;
    private static Command integerLockCommand;
    /**
     * Either 0 or -1, flipped by XOR with all ones. At 0 the calculator rounds every shown row to
     * a whole number and gives the fields constraint 2 (TextField.NUMERIC); at -1 the fields
     * accept any text (constraint 0). runApp sets -1 each time the calculator is entered from the
     * main menu.
     */
    private static int integerLockMode;
    private static Command forexBackCommand;
    private static Command integerToggleCommand;
    private static Command openCommand;
    /**
     * Form item indices of the ten number fields in free mode, as returned by
     * FormItems.addTextField; encodedInputs holds the matching operator fields in free mode or the
     * value fields in preset mode.
     */
    private static int[] encodedValues;
    private static int[] encodedInputs;
    /**
     * Form item indices of the 14 rate fields on the forex form, read back when Done is pressed.
     */
    private static int[] rateFields;
    private static String lastRate;
    private static String statusText;
    private static int rateIndex;
    private static Command otherProductsCommand;
    private static Command overviewCommand;
    /**
     * 0 for the free calculator, -1 while a preset form is shown. It decides how the form is built
     * and whether Equals runs processConversions or computeResults.
     */
    private static int presetsOn;
    private static Command presetCommand;
    private static int secondaryValue;
    private static Command howToCommand;
    private static int tertiaryValue;
    /**
     * The running total raised to the next row's fixed-point value. It is computed for every row
     * that processConversions visits and used only when that row's operator is a power word.
     */
    private static int powerResult;
    private static int chainFlag;
    private static int spareFlag;
    private static Command forexDoneCommand;
    private static Command retrieveForexCommand;
    /**
     * Thirteen request addresses filled in by retrieveForexRates; slot n feeds currency slot n +
     * 1.
     */
    private static String[] rateUrls;
    private static String[] rateLabels;
    private static String outputText;
    private static String rootDrive;
    private static String selectedDirectory;
    /**
     * List positions for the drive or folder entries, filled by the two choosers and searched to
     * map the selection back to its name.
     */
    private static int[] listItemIndices;
    private static int calcPhase;
    private static int lastInteger;
    private static Command calculatorCommand;
    private static int formItemIndex;
    private static String listingText;
    private static int spareCounter;
    private static int connectStatusCode;
    private static String[] directoryEntries;
    private static Image separatorImage;
    private static String[] fileEntries;
    /**
     * Fixed-point value of each row, parsed from tokenValues with IntMath.parseFixed.
     * computeResults does all preset arithmetic on these values, and the temperature conversions
     * read them as well.
     */
    private static int[] tokenNumbers;
    private static String[] timeUnits;
    /**
     * Seconds since the epoch. initUnitTables records it at start-up and the smoking and power
     * presets refresh it; showForexRates builds the rate date from it without refreshing it.
     */
    private static int nowSeconds;
    private static String[] timeFactors;
    private static int spareNumber;
    /**
     * Running total as text. The arithmetic operators fold rows into it and '=' copies it into the
     * next row. It is shown in the form title and the total line, and it is the first record
     * saved.
     */
    private static String currentExpression;
    private static Image titleImage;
    private static int lastAppendIndex;
    /**
     * Constraint for the number fields: 0 allows any text, 2 is TextField.NUMERIC.
     */
    private static int fieldConstraint;
    private static int httpResponseCode;
    /**
     * Number of '|' separators counted by readDirectory, capped at 20; the folder chooser offers
     * entries 0 to directoryCount - 1.
     */
    private static int directoryCount;
    private static int lastRootIndex;
    /**
     * Numeric text of each row after normalizeNumber; processConversions passes it to calculate as
     * the operand. Conversions overwrite the next row's slot, which is how their results chain.
     */
    private static String[] tokenValues;
    private static int parsedRate;
    private static String[] weightUnits;
    private static String[] volumeUnits;
    private static String[] volumeFactors;
    private static String[] weightFactors;
    private static Command extraCommand;

    /**
     * Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner sits at the canvas
     * origin.
     */
    public final void paint(Graphics g) {
        g.drawImage(screenImage, 0, 0, 20);
    }

    /**
     * Any exception ends runApp early. The rows and rates are then saved as on Exit, and the
     * thread stops.
     */
    public final void run() {
        try {
            // runApp holds the whole session and returns only after the user chooses Exit on the
            // main menu.
            runApp();
        } catch (Exception e) {
            // This path saves the session but does not call destroyApp; runApp calls it only after
            // a normal exit.
            saveState();
        }
    }

    /**
     * No key handling: all input comes through the commands on the screens that runApp shows.
     */
    public final void keyPressed(int keyCode) {
    }

    public final void keyReleased(int keyCode) {
    }

    // Splits the '|' separated directory listing of the given path; returns -1 when a listing was read.
    private static int readDirectory(String path) {
        // FileIO returns the entries of one folder as a single '|'-separated string.
        listingText = FileIO.listDirectory(path);
        int entry = 0;
        index = 0;
        // All 31 slots are blanked first, so names from an earlier, longer listing cannot survive
        // into a shorter one.
        while (30 >= index) {
            directoryEntries[index] = "";
            index++;
        }
        index = 0;
        // Characters build up in the current slot until a '|' (code 124) moves on to the next
        // slot. The counter stops at 20, so any further names run together in slot 20. For
        // "docs/|music/|" the slots become "docs/" and "music/" and the counter ends at 2.
        while (listingText.length() >= index) {
            if (StringUtil.charAt(listingText, index) != 124) {
                directoryEntries[entry] = new StringBuffer().append(directoryEntries[entry]).append((char) StringUtil.charAt(listingText, index)).toString();
            } else if (entry < 20) {
                entry++;
            }
            index++;
        }
        // Only names closed by a separator are counted: "docs/|music" gives 1, so the chooser
        // lists just "docs/".
        directoryCount = entry;
        // A listing shorter than 5 characters means nothing usable: "a/|" has 3 characters and
        // returns 0, and exportData then shows the permission alert.
        return listingText.length() < 5 ? 0 : -1;
    }

    private static String showDriveChooser() throws Exception {
        String drive = new String();
        // List type 3 is List.IMPLICIT, so selecting an entry counts as choosing it; an Open
        // command of type 4 (OK) is offered as well.
        FW.list = new List("Select a Drive", 3);
        Display.getDisplay(FW.midlet).setCurrent(FW.list);
        FW.currentScreen = FW.list;
        FW.list.setCommandListener(FW.midlet);
        index = 0;
        // Entries 0 to lastRootIndex are shown, each with the disk icon loaded from the resources.
        while (lastRootIndex >= index) {
            listItemIndices[index] = FW.list.append(fileEntries[index], Image.createImage("/disk.png"));
            index++;
        }
        openCommand = new Command("Open", 4, 1);
        FW.currentScreen.addCommand(openCommand);
        // Blocks the run thread and checks every 100 ms; any command ends the wait.
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand == null);
        index = 0;
        // The selected position is matched back to its root name. When nothing matches, the empty
        // string created at the start is returned.
        while (lastRootIndex >= index) {
            if (FW.list.getSelectedIndex() == listItemIndices[index]) {
                drive = new String(fileEntries[index]);
            }
            index++;
        }
        return drive;
    }

    /**
     * Same flow as showDriveChooser, over the folder names in directoryEntries.
     */
    private static String showDirectoryChooser() throws Exception {
        String directory = new String();
        FW.list = new List("Select a directory", 3);
        Display.getDisplay(FW.midlet).setCurrent(FW.list);
        FW.currentScreen = FW.list;
        FW.list.setCommandListener(FW.midlet);
        index = 0;
        while (directoryCount - 1 >= index) {
            listItemIndices[index] = FW.list.append(directoryEntries[index], Image.createImage("/folder.png"));
            index++;
        }
        openCommand = new Command("Open", 4, 1);
        FW.currentScreen.addCommand(openCommand);
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand == null);
        index = 0;
        while (directoryCount - 1 >= index) {
            if (FW.list.getSelectedIndex() == listItemIndices[index]) {
                // The name is returned exactly as listed; exportData appends it straight after the
                // root without adding a separator.
                directory = new String(directoryEntries[index]);
            }
            index++;
        }
        return directory;
    }

    private static String getUserInput() throws Exception {
        // A TextBox of up to 200 characters with constraint 0 (TextField.ANY). The text is
        // returned as typed, without an extension; exportData adds ".txt".
        FW.textBox = new TextBox("Enter the Filename", "", 200, 0);
        Display.getDisplay(FW.midlet).setCurrent(FW.textBox);
        FW.currentScreen = FW.textBox;
        FW.textBox.setCommandListener(FW.midlet);
        openCommand = new Command("OK", 4, 1);
        FW.currentScreen.addCommand(openCommand);
        // The box's text is read only after a command arrives, so whatever is in the box at that
        // moment becomes the file name.
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand == null);
        return new String(FW.textBox.getString());
    }

    /**
     * Lets the user pick a root, a folder and a file name, then writes the rows and the forex
     * rates as a text file. Roots and folders come from FileIO as '|'-separated text. A folder
     * listing shorter than 5 characters is treated as unreadable, and the permission alert is
     * shown instead, as it is when the file can't be written.
     */
    private static void exportData() throws Exception {
        // Splits the roots the same way readDirectory splits a folder listing, into the 21 slots
        // of fileEntries, for the drive chooser.
        listingText = FileIO.listRoots();
        int entry = 0;
        index = 0;
        while (20 >= index) {
            fileEntries[index] = "";
            index++;
        }
        index = 0;
        while (listingText.length() >= index) {
            if (StringUtil.charAt(listingText, index) != 124) {
                fileEntries[entry] = new StringBuffer().append(fileEntries[entry]).append((char) StringUtil.charAt(listingText, index)).toString();
            } else if (entry < 20) {
                entry++;
            }
            index++;
        }
        // Text after the last separator is not offered. For "C:/|E:/|" the counter ends at 2 and
        // lastRootIndex is 1.
        lastRootIndex = entry - 1;
        rootDrive = new String(showDriveChooser());
        // Only a folder listing that readDirectory accepts leads on to choosing a folder and a
        // name; otherwise control falls through to the error alert at the end.
        if (readDirectory(rootDrive) != 0) {
            selectedDirectory = new String(showDirectoryChooser());
            fileBaseName = new String(getUserInput());
            outputText = new String("");
            // The line break is written as LF followed by CR.
            String newline = new String(new StringBuffer().append(String.valueOf('\n')).append('\r').toString());
            outputText = new String(new StringBuffer().append(outputText).append("Easycalc 1.9").append(newline).append(newline).toString());
            outputText = new String(new StringBuffer().append(outputText).append("Values:").append(newline).append(newline).toString());
            // Rows 1 to 20 are written as a caption line followed by a value line; a row whose
            // label and value are both empty is left out. The & does not short-circuit, but both
            // sides are plain comparisons, so the outcome is the same as with &&.
            for (int i = 1; 20 >= i; i++) {
                if (!((labels[i].compareTo("") == 0) & (inputValues[i].compareTo("") == 0))) {
                    outputText = new String(new StringBuffer().append(outputText).append(labels[i]).append(newline).toString());
                    outputText = new String(new StringBuffer().append(outputText).append(inputValues[i]).append(newline).toString());
                }
            }
            outputText = new String(new StringBuffer().append(outputText).append(newline).append(newline).toString());
            outputText = new String(new StringBuffer().append(outputText).append("Forex Rates:").append(newline).toString());
            outputText = new String(new StringBuffer().append(outputText).append("Date: ").append(forexDate).append(newline).toString());
            // Rates 1 to 14 are listed with their names; slot 15, which has no name, is not
            // exported.
            for (int i = 1; 14 >= i; i++) {
                outputText = new String(new StringBuffer().append(outputText).append(currencyNames[i]).append("   ").append(currencyRates[i]).append(newline).toString());
            }
            // The parts are joined with no separator added, so the root and folder names must
            // carry their own: "E:/" + "docs/" + "sums" gives "E:/docs/sums.txt".
            exportFileName = new String(new StringBuffer().append(rootDrive).append(selectedDirectory).append(fileBaseName).append(".txt").toString());
            graphics.drawString(exportFileName, 0, 0, 20);
            canvas.repaint();
            canvas.serviceRepaints();
            // A file that could not be written gets the error alert below.
            if (FileIO.writeFile(exportFileName, outputText) != 0) {
                // The confirmation shows the bare name with its extension and the folder it went
                // to, then waits for any command. Control then returns to showMainMenu, whose loop
                // rebuilds the menu.
                String message = new StringBuffer().append("File: \"").append(fileBaseName).append(".txt").append("\" Has been written to: ").append(rootDrive).append(selectedDirectory).toString();
                FW.alert = new Alert("File Success", new StringBuffer().append(message).append(' ').toString(), Image.createImage("/icon.png"), AlertType.CONFIRMATION);
                Display.getDisplay(FW.midlet).setCurrent(FW.alert);
                FW.currentScreen = FW.alert;
                FW.alert.setCommandListener(FW.midlet);
                FW.alert.getType().playSound(Display.getDisplay(FW.midlet));
                do {
                    Thread.sleep(100);
                    selectedCommand = FW.pendingCommand;
                    FW.pendingCommand = null;
                } while (selectedCommand == null);
                return;
            }
        }
        // Reached when the folder listing is too short or writeFile returns 0; the user dismisses
        // it with any command.
        FW.alert = new Alert("File Error", "Cannot read directories. Make sure file permission is set to \"Allow Data Access\".", Image.createImage("/icon.png"), AlertType.ERROR);
        Display.getDisplay(FW.midlet).setCurrent(FW.alert);
        FW.currentScreen = FW.alert;
        FW.alert.setCommandListener(FW.midlet);
        FW.alert.getType().playSound(Display.getDisplay(FW.midlet));
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand == null);
    }

    // Pulls the number following "USD =" out of a rate page, or "failed".
    private static String extractRate(String page) {
        String result = new String();
        int start = 0;
        String rate = new String();
        if (page.compareTo("") != 0) {
            // The search ignores case: both the page and the marker are upper-cased before
            // indexOf.
            int marker = new String(page).toUpperCase().indexOf(new String("USD =").toUpperCase());
            if (marker != -1) {
                // Scanning starts at the '=' of the marker and looks up to 26 characters further
                // for the first character with a code from 48 to 58.
                index = marker + 4;
                while (marker + 30 >= index) {
                    if ((StringUtil.charAt(page, index) > 47) & (StringUtil.charAt(page, index) < 59)) {
                        start = index;
                        break;
                    }
                    index++;
                }
                index = start;
                // From there, digits, '.', ',' and spaces are accepted for at most 16 positions.
                // Spaces and commas are dropped and at most 10 characters are kept, so a page
                // reading "USD = 1,234.50 JPY" yields "1234.50".
                while (start + 15 >= index && ((StringUtil.charAt(page, index) > 47) & (StringUtil.charAt(page, index) < 59)
                        | (StringUtil.charAt(page, index) == 46) | (StringUtil.charAt(page, index) == 44) | (StringUtil.charAt(page, index) == 32))) {
                    if ((StringUtil.charAt(page, index) != 32) & (rate.length() < 10)
                            && StringUtil.charAt(page, index) != 44) {
                        rate = new String(new StringBuffer().append(rate).append((char) StringUtil.charAt(page, index)).toString());
                    }
                    index++;
                }
                return new String(rate);
            }
            // A page without the marker gives "failed"; an empty page gives the empty string that
            // result was created with.
            result = new String("failed");
        }
        return result;
    }

    private static void retrieveForexRates() throws Exception {
        statusText = new String("");
        // A new form shows progress, and each result line is appended as soon as its page has been
        // read.
        FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        rateLabels[0] = "EURO =";
        rateUrls[0] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=EUR&amount=1&submit=Convert";
        rateUrls[1] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=GBP&amount=1&submit=Convert";
        rateLabels[1] = "POUND =";
        rateUrls[2] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=JPY&amount=1&submit=Convert";
        rateLabels[2] = "yen =";
        rateUrls[3] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=INR&amount=1&submit=Convert";
        rateLabels[3] = "rupee =";
        rateUrls[4] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=AUD&amount=1&submit=Convert";
        rateLabels[4] = "dollar =";
        rateUrls[5] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=CNY&amount=1&submit=Convert";
        rateLabels[5] = "yuan =";
        rateUrls[6] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=CHF&amount=1&submit=Convert";
        rateLabels[6] = "Swiss franc =";
        rateUrls[7] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=RUB&amount=1&submit=Convert";
        rateLabels[7] = "ruble =";
        rateUrls[8] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=KRW&amount=1&submit=Convert";
        rateLabels[8] = "Korean won =";
        rateUrls[9] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=TWD&amount=1&submit=Convert";
        rateLabels[9] = "dollar =";
        rateUrls[10] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=NZD&amount=1&submit=Convert";
        rateLabels[10] = "dollar =";
        rateUrls[11] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=BRL&amount=1&submit=Convert";
        rateLabels[11] = "real =";
        rateUrls[12] = "http://mobile.reuters.com/mobile/m/Currency?from=USD&to=ZAR&amount=1&submit=Convert";
        rateLabels[12] = "rand =";
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        FW.form.setTitle("Easycalc: Retrieve Forex");
        String status = FormItems.getFieldText(connectStatusCode);
        appendedIndex = FW.form.append(new StringBuffer().append("Connecting...").append(status).append((char) 10).append((char) 10).toString());
        forexDoneCommand = new Command("Done", 1, 1);
        FW.currentScreen.addCommand(forexDoneCommand);
        int failures = 0;
        rateIndex = 0;
        // Requests 0 to 12 fill currency slots 1 to 13; the US dollar slot and the extra slot are
        // never downloaded.
        while (12 >= rateIndex) {
            address = new String(rateUrls[rateIndex]);
            pageContent = new String("");
            // Each request opens its own HttpClient, issues a GET, reads the whole body and closes
            // before the next request starts.
            HttpClient request = new HttpClient();
            connectionHandle = request.open(address);
            request.setMethod("GET");
            httpResponseCode = request.send();
            pageContent = new String(request.readBody());
            request.close();
            // Requests are spaced 150 ms apart.
            Thread.sleep(150);
            lastRate = new String(extractRate(pageContent));
            if (lastRate.compareTo("failed") != 0) {
                parsedRate = IntMath.parseFixed(normalizeNumber(lastRate), 10);
                // The rate goes through calculate as 0 + rate, so the stored text has the form
                // RpnStack.top produces rather than the page's own form.
                currencyRates[rateIndex + 1] = new StringBuffer().append("").append(calculate(String.valueOf('0'), normalizeNumber(lastRate), String.valueOf('+'))).toString();
                FW.form.append(new StringBuffer().append("").append(currencyNames[rateIndex + 1]).append((char) 32).append(currencyRates[rateIndex + 1]).append((char) 10).toString());
            } else {
                // A second failed page stops the loop, and later currencies keep their earlier
                // rates. If requests 3 and 5 fail, slots 1, 2, 3 and 5 receive new rates, while
                // slot 4 and slots 6 to 13 keep theirs.
                failures++;
                FW.form.append(new StringBuffer().append("").append(currencyNames[rateIndex + 1]).append((char) 32).append(lastRate).append((char) 10).toString());
                if (failures > 1) {
                    break;
                }
            }
            rateIndex++;
        }
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        // The loop ends only on this screen's Done; other commands are read and dropped. Done is
        // removed from the form once it has been pressed.
        selectedCommand = forexBackCommand;
        do {
            Command command = FW.pendingCommand;
            FW.pendingCommand = null;
            selectedCommand = command;
            Thread.sleep(100);
        } while (selectedCommand != forexDoneCommand);
        FW.currentScreen.removeCommand(forexDoneCommand);
    }

    /**
     * Fills names and codes only and leaves the rates alone. runApp calls it before loadState so
     * that the forms and the export have labels on every run.
     */
    private static void initCurrencyNames() {
        currencyNames[1] = "Euros (EUR)";
        currencyNames[2] = "UK Pound (GBP)";
        currencyNames[3] = "Yen (JPY)";
        currencyNames[4] = "Indian Rupee (INR)";
        currencyNames[5] = "AU $(AUD)";
        currencyNames[6] = "Yuan(CNY)";
        currencyNames[7] = "Swiss Franc(CHF)";
        currencyNames[8] = "Rouble(RUB)";
        currencyNames[9] = "Korean Won(KRW)";
        currencyNames[10] = "TW $(TWD)";
        currencyNames[11] = "NZ $(NZD)";
        currencyNames[12] = "Brazilian Real (BRL)";
        currencyNames[13] = "SA Rand (ZAR)";
        currencyNames[14] = "Other (OTR)";
        currencyCodes[1] = "EUR";
        currencyCodes[2] = "GBP";
        currencyCodes[3] = "JPY";
        currencyCodes[4] = "INR";
        currencyCodes[5] = "AUD";
        currencyCodes[6] = "CNY";
        currencyCodes[7] = "CHF";
        currencyCodes[8] = "RUB";
        currencyCodes[9] = "KRW";
        currencyCodes[10] = "TWD";
        currencyCodes[11] = "NZD";
        currencyCodes[12] = "BRL";
        currencyCodes[13] = "ZAR";
        currencyCodes[14] = "USD";
        currencyCodes[15] = "OTR";
    }

    /**
     * Sets the same names and codes as initCurrencyNames, plus a full set of built-in rates and
     * their date. runApp calls it only when rate slots 4 and 5 are blank after loading; its test
     * also checks slot 0, which is never written and stays empty.
     */
    private static void initDefaults() {
        currencyNames[1] = "Euros (EUR)";
        currencyNames[2] = "UK Pound (GBP)";
        currencyNames[3] = "Yen (JPY)";
        currencyNames[4] = "Indian Rupee (INR)";
        currencyNames[5] = "AU $(AUD)";
        currencyNames[6] = "Yuan(CNY)";
        currencyNames[7] = "Swiss Franc(CHF)";
        currencyNames[8] = "Rouble(RUB)";
        currencyNames[9] = "Korean Won(KRW)";
        currencyNames[10] = "TW $(TWD)";
        currencyNames[11] = "NZ $(NZD)";
        currencyNames[12] = "Brazilian Real (BRL)";
        currencyNames[13] = "SA Rand (ZAR)";
        currencyNames[14] = "Other (OTR)";
        currencyCodes[1] = "EUR";
        currencyCodes[2] = "GBP";
        currencyCodes[3] = "JPY";
        currencyCodes[4] = "INR";
        currencyCodes[5] = "AUD";
        currencyCodes[6] = "CNY";
        currencyCodes[7] = "CHF";
        currencyCodes[8] = "RUB";
        currencyCodes[9] = "KRW";
        currencyCodes[10] = "TWD";
        currencyCodes[11] = "NZD";
        currencyCodes[12] = "BRL";
        currencyCodes[13] = "ZAR";
        currencyCodes[14] = "USD";
        currencyCodes[15] = "OTR";
        currencyRates[1] = "0.703";
        currencyRates[2] = "0.567";
        currencyRates[3] = "107.244";
        currencyRates[4] = "44.743";
        currencyRates[5] = "1.231";
        currencyRates[6] = "6.843";
        currencyRates[7] = "1.1176";
        currencyRates[8] = "25.513";
        currencyRates[9] = "1124.07";
        currencyRates[10] = "31.847";
        currencyRates[11] = "1.4993";
        currencyRates[12] = "1.7156";
        currencyRates[13] = "7.96197";
        // Slots 14 and 15 both start at 1.
        currencyRates[14] = "1.0000";
        currencyRates[15] = "1.0000";
        forexDate = new String("5/9/2008");
    }

    /**
     * Each table gives a factor into one base unit: metres for lengths, millilitres for volumes,
     * grams for weights, minutes for time and days for intervals. processConversions computes
     * value × from-factor / to-factor; for example, 2 km to mile is 2 × 1000 / 1609.344 ≈ 1.2427.
     * Intervals are rates, so they take value × to-factor / from-factor: 10 weekly is 40 monthly.
     * Names and factors must line up by index. The loop bounds in processConversions (15 lengths,
     * 16 volumes, 16 weights, 7 times, 7 intervals) must grow with the tables, which hold at most
     * 20 entries.
     */
    private static void initUnitTables() throws Exception {
        // Start-up time; showForexRates later stamps rate dates with this value.
        nowSeconds = (int) (System.currentTimeMillis() / 1000);
        intervalNames[0] = "hourly";
        intervalNames[1] = "daily";
        intervalNames[2] = "weekly";
        intervalNames[3] = "biweekly";
        intervalNames[4] = "triweekly";
        intervalNames[5] = "monthly";
        intervalNames[6] = "yearly";
        // Interval factors are days per period. With them, 100 daily converts to 100 × 7 / 1 = 700
        // weekly.
        intervalFactors[0] = "0.042";
        intervalFactors[1] = String.valueOf('1');
        intervalFactors[2] = String.valueOf('7');
        intervalFactors[3] = "14";
        intervalFactors[4] = "21";
        intervalFactors[5] = "28";
        intervalFactors[6] = "365";
        timeUnits[0] = "seconds";
        timeUnits[1] = "minutes";
        timeUnits[2] = "hours";
        timeUnits[3] = "days";
        timeUnits[4] = "weeks";
        timeUnits[5] = "months";
        timeUnits[6] = "years";
        // Time factors are minutes per unit, with a month of 28 days and a year of 12 such months.
        // For example, 2 hours to minutes is 2 × 60 / 1 = 120.
        timeFactors[0] = "0.01666";
        timeFactors[1] = String.valueOf('1');
        timeFactors[2] = "60";
        timeFactors[3] = "1440";
        timeFactors[4] = "10080";
        timeFactors[5] = "40320";
        timeFactors[6] = "483840";
        lengthUnits[0] = "mm";
        lengthUnits[1] = "cm";
        lengthUnits[2] = String.valueOf('m');
        lengthUnits[3] = "km";
        lengthUnits[4] = "yard";
        lengthUnits[5] = "point";
        lengthUnits[6] = "pica";
        lengthUnits[7] = "nm";
        lengthUnits[8] = "hand";
        lengthUnits[9] = "inch";
        lengthUnits[10] = "foot";
        lengthUnits[11] = "furlong";
        lengthUnits[12] = "fathom";
        lengthUnits[13] = "caliber";
        lengthUnits[14] = "mile";
        lengthFactors[0] = "0.001";
        lengthFactors[1] = "0.01";
        lengthFactors[2] = String.valueOf('1');
        lengthFactors[3] = "1000";
        lengthFactors[4] = "0.914";
        lengthFactors[5] = "0.00035";
        lengthFactors[6] = "0.0042";
        lengthFactors[7] = "1852";
        lengthFactors[8] = "0.1016";
        lengthFactors[9] = "0.0254";
        lengthFactors[10] = "0.3048";
        lengthFactors[11] = "201.0";
        lengthFactors[12] = "1.828804";
        lengthFactors[13] = "0.000254";
        lengthFactors[14] = "1609.344";
        volumeUnits[0] = "teaspoonful";
        volumeUnits[1] = "tablespoonful";
        volumeUnits[2] = "milliliter";
        volumeUnits[3] = "quart fluid";
        volumeUnits[4] = "quart dry";
        volumeUnits[5] = "pint dry";
        volumeUnits[6] = "pint";
        volumeUnits[7] = "peck UK";
        volumeUnits[8] = "peck US";
        volumeUnits[9] = "ounce fluid";
        volumeUnits[10] = "litre";
        volumeUnits[11] = "gallon";
        volumeUnits[12] = "cup";
        volumeFactors[0] = "5.0";
        volumeFactors[1] = "15.0";
        volumeFactors[2] = String.valueOf('1');
        volumeFactors[3] = "946.35";
        volumeFactors[4] = "1101.21";
        volumeFactors[5] = "550.6";
        volumeFactors[6] = "473.2";
        volumeFactors[7] = "9092.1";
        volumeFactors[8] = "8809.69";
        volumeFactors[9] = "29.57";
        volumeFactors[10] = "1000";
        volumeFactors[11] = "3785.4";
        volumeFactors[12] = "236.587";
        // Short names are appended after the full ones with the same factors, which brings the
        // volume table to 16 entries. Either spelling works: 2 tsp to ml gives 2 × 5 / 1 = 10.
        volumeUnits[13] = "tsp";
        volumeUnits[14] = "tbsp";
        volumeUnits[15] = "ml";
        volumeFactors[13] = "5.0";
        volumeFactors[14] = "15.0";
        volumeFactors[15] = String.valueOf('1');
        weightUnits[0] = "gram";
        weightUnits[1] = "grain";
        weightUnits[2] = "milligram";
        weightUnits[3] = "ounce";
        weightUnits[4] = "pound";
        weightUnits[5] = "stone";
        weightUnits[6] = "kilogram";
        weightUnits[7] = "ton metric";
        // Entries 8 to 15 repeat entries 0 to 7 under short names, so each weight has two
        // spellings and one factor.
        weightUnits[8] = String.valueOf('g');
        weightUnits[9] = "gr";
        weightUnits[10] = "mg";
        weightUnits[11] = "oz";
        weightUnits[12] = "lb";
        weightUnits[13] = "st";
        weightUnits[14] = "kg";
        weightUnits[15] = "tn";
        weightFactors[0] = "1.0";
        weightFactors[1] = "0.0648";
        weightFactors[2] = "0.001";
        weightFactors[3] = "28.3495";
        weightFactors[4] = "453.592";
        weightFactors[5] = "6350.29318";
        weightFactors[6] = "1000.0";
        weightFactors[7] = "1000000.0";
        weightFactors[8] = "1.0";
        weightFactors[9] = "0.0648";
        weightFactors[10] = "0.001";
        weightFactors[11] = "28.3495";
        weightFactors[12] = "453.592";
        weightFactors[13] = "6350.29318";
        weightFactors[14] = "1000.0";
        weightFactors[15] = "1000000.0";
        // These resource images replace the 1×1 images runApp created; the separator is what text
        // pages show for '/' entries.
        separatorImage = Image.createImage("/seperate.png");
        currentExpression = new String("");
        titleImage = Image.createImage("/title.png");
    }

    private static String forexDateNow() {
        return null;
    }

    private static void showForexRates() throws Exception {
        FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        FW.form.setTitle("Easycalc: Forex Rates");
        // The form shows the date of the current rates, then one editable field per currency, each
        // limited to 10 characters of any text.
        lastAppendIndex = FW.form.append(new StringBuffer().append("Date Set:").append(forexDate).append((char) 10).toString());
        lastAppendIndex = FW.form.append(new StringBuffer().append("1 US Dollar = ").append((char) 10).toString());
        // Done has type 4 (OK) and Retrieve Forex has type 7 (EXIT).
        doneCommand = new Command("Done", 4, 1);
        FW.currentScreen.addCommand(doneCommand);
        retrieveForexCommand = new Command("Retrieve Forex", 7, 1);
        FW.currentScreen.addCommand(retrieveForexCommand);
        for (int i = 1; 14 >= i; i++) {
            rateFields[i] = FormItems.addTextField(currencyNames[i], currencyRates[i], 10, 0);
        }
        lastAppendIndex = FW.form.append(new StringBuffer().append("Use the 3 letter code for conversions").append((char) 10).toString());
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand != doneCommand & selectedCommand != retrieveForexCommand);
        // On Done the typed rates replace the stored ones and the date is stamped again, even when
        // nothing was edited.
        if (selectedCommand != retrieveForexCommand) {
            for (int i = 1; 14 >= i; i++) {
                currencyRates[i] = FormItems.getFieldText(rateFields[i]);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date((long) nowSeconds * 1000));
            // MONTH is zero-based, hence the + 1. The stamp is M/D/YYYY without padding ('/' is 47)
            // and is taken from nowSeconds rather than from the clock.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);
            forexDate = new String(new StringBuffer().append("").append(month).append((char) 47).append(day).append((char) 47).append(year).toString());
            return;
        }
        // After retrieval the date is stamped and the method calls itself to show the new rates.
        // Each Retrieve adds one nested call, and these unwind when Done is finally pressed.
        retrieveForexRates();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date((long) nowSeconds * 1000));
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        forexDate = new String(new StringBuffer().append("").append(month).append((char) 47).append(day).append((char) 47).append(year).toString());
        Thread.sleep(100);
        showForexRates();
    }

    /**
     * Always returns five hex digits, most significant first; for example, 255 gives "000FF".
     * Only the lowest five are kept, so a negative number shows its two's complement: -1 gives
     * "FFFFF". It counts with indexHolder[0], so it must not be called from inside a loop that
     * also counts with indexHolder[0].
     */
    private static String toHexString(int i) {
        int[] iArr = new int[17];
        String str2 = new String();
        String[] strArr = new String[17];
        indexHolder[0] = 0;
        do {
            strArr[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 16);
        strArr[0] = String.valueOf('0');
        strArr[1] = String.valueOf('1');
        strArr[2] = String.valueOf('2');
        strArr[3] = String.valueOf('3');
        strArr[4] = String.valueOf('4');
        strArr[5] = String.valueOf('5');
        strArr[6] = String.valueOf('6');
        strArr[7] = String.valueOf('7');
        strArr[8] = String.valueOf('8');
        strArr[9] = String.valueOf('9');
        strArr[10] = String.valueOf('A');
        strArr[11] = String.valueOf('B');
        strArr[12] = String.valueOf('C');
        strArr[13] = String.valueOf('D');
        strArr[14] = String.valueOf('E');
        strArr[15] = String.valueOf('F');
        // Digits are taken from 16^4 downward while the remainder is 16 or more; positions never
        // reached stay 0 in the new array. For 4096 the loop sets position 3 to 1 with remainder
        // 0, and the result is "01000".
        int remainder = i & 0xfffff;
        int position = 4;
        do {
            // The place value is 16 raised to position through IntMath's fixed-point pow, then
            // turned back into an int with fromFixed.
            int placeValue = IntMath.fromFixed(IntMath.pow(IntMath.toFixedFraction(16, 0), IntMath.toFixed(position)));
            if ((placeValue <= remainder) & (remainder > 15)) {
                int digit = remainder / placeValue;
                iArr[position] = digit;
                remainder -= digit * placeValue;
            }
        } while ((--position >= 1) & (remainder >= 16));
        iArr[0] = remainder;
        int i7 = 4;
        do {
            str2 = new String(new StringBuffer().append(str2).append("").append(strArr[iArr[i7]]).toString());
        } while (--i7 >= 0);
        return new String(str2);
    }

    /**
     * Reads a hex string of either case one character at a time: each character equal to one of
     * 0-9 or a-f adds its digit value times 16 raised to its distance from the last character, so
     * "1F" is 1 × 16 + 15 = 31. No sign is read.
     */
    private static int parseHex(String str) {
        String[] strArr = new String[17];
        indexHolder[0] = 0;
        do {
            strArr[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 16);
        String lowerCase = new String(str).toLowerCase();
        String str3 = new String(lowerCase);
        strArr[0] = String.valueOf('0');
        strArr[1] = String.valueOf('1');
        strArr[2] = String.valueOf('2');
        strArr[3] = String.valueOf('3');
        strArr[4] = String.valueOf('4');
        strArr[5] = String.valueOf('5');
        strArr[6] = String.valueOf('6');
        strArr[7] = String.valueOf('7');
        strArr[8] = String.valueOf('8');
        strArr[9] = String.valueOf('9');
        strArr[10] = String.valueOf('a');
        strArr[11] = String.valueOf('b');
        strArr[12] = String.valueOf('c');
        strArr[13] = String.valueOf('d');
        strArr[14] = String.valueOf('e');
        strArr[15] = String.valueOf('f');
        int total = 0;
        for (int position = 0; str3.length() >= position; position++) {
            for (int digit = 0; 15 >= digit; digit++) {
                int charAt = StringUtil.charAt(str3, position);
                if (String.valueOf((char) charAt).compareTo(strArr[digit]) == 0) {
                    total += digit * IntMath.fromFixed(IntMath.pow(IntMath.toFixed(16), IntMath.toFixed(str3.length() - 1 - position)));
                }
            }
        }
        return total;
    }

    // Keeps only the numeric characters of a field; bracketed text such as "[calculated]" counts as 0.
    private static String normalizeNumber(String str) {
        String str3 = new String("");
        // Text wrapped in square brackets, such as the "[calculated]" markers and the
        // "[MM-DD-YYYY]" entries, becomes "0" as a whole.
        if ((StringUtil.charAt(str, 0) == 91) & (StringUtil.charAt(str, str.length() - 1) == 93)) {
            str3 = new String(String.valueOf('0'));
        } else {
            // A leading '.' gets a '0' in front: ".5" becomes "0.5".
            if (StringUtil.charAt(str, 0) == 46) {
                str3 = new String(new StringBuffer().append(str3).append('0').toString());
            }
            // Each character with a code from 47 to 57, and each '.' or '-', is kept in order;
            // everything else is dropped. So "$12.50" becomes "12.50" and "5 kg" becomes "5".
            for (int i2 = 0; str.length() >= i2; i2++) {
                if ((StringUtil.charAt(str, i2) > 46) & (StringUtil.charAt(str, i2) < 58) | (StringUtil.charAt(str, i2) == 46)
                        | (StringUtil.charAt(str, i2) == 45)) {
                    str3 = new String(new StringBuffer().append(str3).append((char) StringUtil.charAt(str, i2)).toString());
                }
            }
            // A bare "0" becomes "0.0", and input with nothing numeric left, such as "abc" or "",
            // becomes "0", so the result is never empty.
            if (str.compareTo(String.valueOf('0')) == 0) {
                str3 = new String("0.0");
            }
            if (str.compareTo("") == 0) {
                str3 = new String(String.valueOf('0'));
            }
            if (str3.compareTo("") == 0) {
                str3 = new String(String.valueOf('0'));
            }
        }
        return new String(str3);
    }

    private static void showHelp() throws Exception {
        // Page number: 0 overview, 1 calculating, 2 conversions, 3 integer lock, 5 chaining, 6
        // presets, 7 vocabulary, 8 export; no command selects 4. The overview page is shown first.
        int i5 = 0;
        do {
            if (i5 == 0) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Overview:").append((char) 10).toString();
                helpLines[3] = "Thanks for using Easycalc 1.8. From the main screen you can access Help, find out About the author, find out about other products or Start the calculator.";
                helpLines[5] = String.valueOf('/');
                helpLines[6] = new StringBuffer().append("Help:").append((char) 10).toString();
                helpLines[7] = "Shows this screen.";
                helpLines[8] = String.valueOf('/');
                helpLines[13] = new StringBuffer().append("About:").append((char) 10).toString();
                helpLines[14] = "About the author, new versions and future applications.  Links to the Northpine website and email.";
                helpLines[15] = "";
                helpLines[16] = String.valueOf('/');
                helpLines[17] = new StringBuffer().append("Other Products:").append((char) 10).toString();
                helpLines[18] = "Describes other products produced by northpine, you can see these on the website.";
                helpLines[19] = String.valueOf('/');
                helpLines[20] = new StringBuffer().append("Start:").append((char) 10).toString();
                helpLines[21] = "Starts the calculator.";
                helpLines[22] = String.valueOf('/');
            }
            if (i5 == 1) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Start:").append((char) 10).toString();
                helpLines[3] = String.valueOf('/');
                helpLines[4] = new StringBuffer().append("Starts the Calculator.  ").append((char) 10).toString();
                helpLines[5] = new StringBuffer().append("Enter a number in the number field \"1|\"").append((char) 10).toString();
                helpLines[6] = new StringBuffer().append("Enter an operator in the operator field \"|\", operators - \"+\", \"-\", \"*\" or \"/\"").append((char) 10).toString();
                helpLines[7] = "\"/\" is used for divide.";
                helpLines[8] = String.valueOf('/');
                helpLines[9] = new StringBuffer().append("Example:").append((char) 10).toString();
                helpLines[10] = String.valueOf('/');
                helpLines[11] = new StringBuffer().append("What you see on screen:").append((char) 10).toString();
                helpLines[12] = new StringBuffer().append("1|   6").append((char) 10).toString();
                helpLines[13] = new StringBuffer().append("  |   +").append((char) 10).toString();
                helpLines[14] = new StringBuffer().append("2|   7").append((char) 10).toString();
                helpLines[15] = new StringBuffer().append("  |   x").append((char) 10).toString();
                helpLines[16] = new StringBuffer().append("3|   8").append((char) 10).toString();
                helpLines[17] = new StringBuffer().append("  |   =").append((char) 10).toString();
                helpLines[18] = new StringBuffer().append("4| 104").append((char) 10).toString();
                helpLines[19] = new StringBuffer().append("Which is : (6 + 7) * 8 = 104").append((char) 10).toString();
                helpLines[20] = String.valueOf('/');
                helpLines[22] = new StringBuffer().append("Saving:").append((char) 10).toString();
                helpLines[23] = String.valueOf('/');
                helpLines[24] = new StringBuffer().append("Whenever you Exit, all values, and operators are saved.").append((char) 10).toString();
                helpLines[25] = String.valueOf('/');
                helpLines[26] = "Loading:";
                helpLines[27] = String.valueOf('/');
                helpLines[28] = new StringBuffer().append("Whenever you Start, all values, and operators are loaded.").append((char) 10).toString();
                helpLines[29] = String.valueOf('/');
                helpLines[30] = new StringBuffer().append("Special Features:").append((char) 10).toString();
                helpLines[31] = String.valueOf('/');
                helpLines[32] = new StringBuffer().append("Instead of entering  \"+\", \"-\", \"*\" or \"/\" you can enter plus/pls, minus, times, div/divide").append((char) 10).toString();
                helpLines[33] = String.valueOf('/');
            }
            if (i5 == 2) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Conversions:").append((char) 10).toString();
                helpLines[3] = String.valueOf('/');
                helpLines[5] = new StringBuffer().append("Character to Ascii:").append((char) 10).toString();
                helpLines[6] = String.valueOf('/');
                helpLines[7] = "To convert Characters to Ascii values:";
                helpLines[8] = String.valueOf('/');
                helpLines[9] = new StringBuffer().append("What you see on screen:").append((char) 10).toString();
                helpLines[10] = new StringBuffer().append("1|   A").append((char) 10).toString();
                helpLines[11] = new StringBuffer().append("  |   chr").append((char) 10).toString();
                helpLines[12] = new StringBuffer().append("2|   0").append((char) 10).toString();
                helpLines[13] = new StringBuffer().append("  |   asc").append((char) 10).toString();
                helpLines[14] = new StringBuffer().append("Which is: Convert chr(A) to an Ascii value").append((char) 10).toString();
                helpLines[15] = String.valueOf('/');
                helpLines[17] = new StringBuffer().append("Inches to Centimeters:").append((char) 10).toString();
                helpLines[18] = String.valueOf('/');
                helpLines[19] = new StringBuffer().append("What you see on screen:").append((char) 10).toString();
                helpLines[20] = new StringBuffer().append("1|   10").append((char) 10).toString();
                helpLines[21] = new StringBuffer().append("  |   in").append((char) 10).toString();
                helpLines[22] = new StringBuffer().append("2|   0").append((char) 10).toString();
                helpLines[23] = new StringBuffer().append("  |   cm").append((char) 10).toString();
                helpLines[24] = new StringBuffer().append("The value appears at \"2|\" ").append((char) 10).toString();
                helpLines[25] = String.valueOf('/');
                helpLines[26] = new StringBuffer().append("Euros to USD").append((char) 10).toString();
                helpLines[27] = String.valueOf('/');
                helpLines[28] = new StringBuffer().append("What you see on screen:").append((char) 10).toString();
                helpLines[29] = new StringBuffer().append("1|   10").append((char) 10).toString();
                helpLines[30] = new StringBuffer().append("  |   eur").append((char) 10).toString();
                helpLines[31] = new StringBuffer().append("2|   0").append((char) 10).toString();
                helpLines[32] = new StringBuffer().append("  |   usd").append((char) 10).toString();
                helpLines[33] = new StringBuffer().append("The value appears at \"2|\" ").append((char) 10).toString();
                helpLines[34] = String.valueOf('/');
                helpLines[35] = new StringBuffer().append("Fahrenheit to Celsius").append((char) 10).toString();
                helpLines[36] = String.valueOf('/');
                helpLines[37] = new StringBuffer().append("What you see on screen:").append((char) 10).toString();
                helpLines[38] = new StringBuffer().append("1|   10").append((char) 10).toString();
                helpLines[39] = new StringBuffer().append("  |   C").append((char) 10).toString();
                helpLines[40] = new StringBuffer().append("2|   0").append((char) 10).toString();
                helpLines[41] = new StringBuffer().append("  |   F").append((char) 10).toString();
                helpLines[42] = new StringBuffer().append("The value appears at \"2|\" ").append((char) 10).toString();
                helpLines[43] = String.valueOf('/');
                helpLines[44] = String.valueOf('/');
                helpLines[45] = new StringBuffer().append("Intervals:").append((char) 10).toString();
                helpLines[46] = String.valueOf('/');
                helpLines[47] = new StringBuffer().append("Daily, Weekly, biweekly, triweekly, monthly, yearly").append((char) 10).toString();
                helpLines[48] = new StringBuffer().append("1|   10").append((char) 10).toString();
                helpLines[49] = new StringBuffer().append("  |   weekly").append((char) 10).toString();
                helpLines[50] = new StringBuffer().append("2|   40").append((char) 10).toString();
                helpLines[51] = new StringBuffer().append("  |   monthly").append((char) 10).toString();
                helpLines[52] = new StringBuffer().append("The value appears at \"2|\" ").append((char) 10).toString();
                helpLines[53] = String.valueOf('/');
                helpLines[54] = new StringBuffer().append("Note: Conversions work both ways Ex.  Write usd instead of euros.\" ").append((char) 10).toString();
                helpLines[55] = String.valueOf('/');
            }
            if (i5 == 3) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Integer Lock:").append((char) 10).toString();
                helpLines[3] = "All numbers will be converted to the closest whole number.";
                helpLines[4] = "Only numbers and \"-\" can be entered.";
                helpLines[5] = "Use when you ONLY want to enter whole integers such as 1,23,44 or 9999.";
                helpLines[6] = "Decimals such as 1.12 cannot be entered.";
                helpLines[7] = String.valueOf('/');
                helpLines[8] = new StringBuffer().append("Numbers & Text:").append((char) 10).toString();
                helpLines[9] = "Anything can be entered.";
                helpLines[10] = "Use if you want to enter decimals, whole numbers and labels.";
                helpLines[11] = String.valueOf('/');
            }
            if (i5 == 5) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Chaining Conversions:").append((char) 10).toString();
                helpLines[3] = String.valueOf('/');
                helpLines[4] = new StringBuffer().append("Convert multiple values at once:").append((char) 10).toString();
                helpLines[4] = new StringBuffer().append("(Works with all units of the same type including currencies)").append((char) 10).toString();
                helpLines[5] = String.valueOf('/');
                helpLines[6] = new StringBuffer().append("What you see on screen:").append((char) 10).toString();
                helpLines[7] = new StringBuffer().append("1|  5000").append((char) 10).toString();
                helpLines[8] = new StringBuffer().append("  |   g").append((char) 10).toString();
                helpLines[9] = new StringBuffer().append("2|    0").append((char) 10).toString();
                helpLines[10] = new StringBuffer().append("  | kg").append((char) 10).toString();
                helpLines[11] = new StringBuffer().append("3|   0").append((char) 10).toString();
                helpLines[12] = new StringBuffer().append("  | oz").append((char) 10).toString();
                helpLines[13] = new StringBuffer().append("4|   0").append((char) 10).toString();
                helpLines[14] = new StringBuffer().append("  | lb").append((char) 10).toString();
                helpLines[15] = new StringBuffer().append("5|   0").append((char) 10).toString();
                helpLines[16] = new StringBuffer().append("  | gr").append((char) 10).toString();
                helpLines[17] = new StringBuffer().append("6|   0").append((char) 10).toString();
                helpLines[18] = new StringBuffer().append("  | mg").append((char) 10).toString();
                helpLines[19] = String.valueOf('/');
                helpLines[20] = new StringBuffer().append("Will convert the value at \"1|\" to grams, then to kilograms, then ounces, then pounds, then grains and finally milligrams.").append((char) 10).toString();
                helpLines[21] = new StringBuffer().append(new StringBuffer().append("You only need to enter the units and the value at \"1|\".").append((char) 10).toString()).append((char) 10).toString();
                helpLines[22] = new StringBuffer().append("Just hit EQUALS and all values will be calculated.").append((char) 10).toString();
                helpLines[23] = String.valueOf('/');
            }
            if (i5 == 6) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Presets:").append((char) 10).toString();
                helpLines[3] = String.valueOf('/');
                helpLines[4] = new StringBuffer().append("Enter multiple values on a form and calculate the result.").append((char) 10).toString();
                helpLines[5] = String.valueOf('/');
                helpLines[6] = new StringBuffer().append("[calculated] = Your phone will calculate the result.").append((char) 10).toString();
                helpLines[7] = new StringBuffer().append("Any text you enter will be ignored.").append((char) 10).toString();
                helpLines[8] = String.valueOf('/');
                helpLines[9] = new StringBuffer().append("Integer lock works the same.").append((char) 10).toString();
                helpLines[10] = new StringBuffer().append("Clear All will reset all fields.").append((char) 10).toString();
                helpLines[11] = new StringBuffer().append("Preset off will carry over values to the main screen.").append((char) 10).toString();
                helpLines[12] = String.valueOf('/');
            }
            if (i5 == 7) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Vocabulary:").append((char) 10).toString();
                helpLines[3] = String.valueOf('/');
                helpLines[4] = new StringBuffer().append("Currencies: EUR, GBP, JPY, INR, AUD, CNY, CHF, RUB, KRW, TWD, NZD, BRL, ZAR, USD, OTR.").append((char) 10).toString();
                helpLines[5] = String.valueOf('/');
                helpLines[6] = new StringBuffer().append("Computing: Asc, Dec, Hex  and  Chr.").append((char) 10).toString();
                helpLines[7] = String.valueOf('/');
                helpLines[8] = "Time :";
                helpLines[9] = new StringBuffer().append("seconds, minutes, hours, days, weeks, months, years, hourly, daily, weekly, biweekly, triweekly, monthly and yearly.").append((char) 10).toString();
                helpLines[10] = String.valueOf('/');
                helpLines[11] = new StringBuffer().append("Weights measures and volumes:").append((char) 10).toString();
                helpLines[12] = new StringBuffer().append("foot, furlong, fathom, caliber, mile,gram or g, grain or gr, milligram or mg,").append((char) 10).toString();
                helpLines[13] = new StringBuffer().append("ounce or oz, pound or lb, st or stone,kilogram or kg, ton metric or tn,mm,cm, m, km, yard, point, pica, nm, hand, inch, foot, furlong, fathom, caliber, teaspoonful or tsp").append((char) 10).toString();
                helpLines[14] = new StringBuffer().append("tablespoonful or tbsp, milliliter or ml, quart fluid, quart dry, pint dry, pint, peck UK, peck US, ounce fluid, litre, cup, and mile.").append((char) 10).toString();
                helpLines[15] = String.valueOf('/');
            }
            if (i5 == 8) {
                helpLines[1] = String.valueOf('/');
                helpLines[2] = new StringBuffer().append("Export All Data:").append((char) 10).toString();
                helpLines[3] = String.valueOf('/');
                helpLines[4] = new StringBuffer().append("Exports All Data from Easycalc including: Labels, Values, Forex Rates and Forex Date").append((char) 10).toString();
                helpLines[5] = new StringBuffer().append("For this feature to work: Data Access Permission must be set to Allow or Ask Permission and your phone must support JSR 75.").append((char) 10).toString();
                helpLines[6] = new StringBuffer().append("To change this select Easycalc then choose Options> Data Access.").append((char) 10).toString();
                helpLines[7] = String.valueOf('/');
            }
            // A new form is built for every page, so the commands are created and added again each
            // time and the previous form is dropped.
            FW.form = new Form(new String());
            FW.form.setCommandListener(FW.midlet);
            Display.getDisplay(FW.midlet).setCurrent(FW.form);
            FW.currentScreen = FW.form;
            FW.form.setTitle("Easycalc: Help");
            // Only slots 1 to 55 are scanned, so a page cannot place text above slot 55 even
            // though the buffer has 61 slots.
            for (int line = 1; 55 >= line; line++) {
                if ((helpLines[line].compareTo("") != 0) & (helpLines[line].compareTo(String.valueOf('/')) != 0)) {
                    FW.form.append(new StringBuffer().append("").append(helpLines[line]).append("").toString());
                }
                if (helpLines[line].compareTo(String.valueOf('/')) == 0) {
                    FW.form.append(separatorImage);
                }
                helpLines[line] = "";
            }
            // The page commands are type 1 (SCREEN) with priorities 1 to 8, and Back is type 7
            // (EXIT). backCommand is reassigned here, replacing the main menu's Exit.
            overviewCommand = new Command("Overview", 1, 1);
            howToCommand = new Command("How to calculate", 1, 2);
            conversionsCommand = new Command("Conversions", 1, 3);
            integerLockCommand = new Command("Integer Lock", 1, 4);
            chainingCommand = new Command("Chaining Conversions", 1, 5);
            Command presetsHelpCommand = new Command("Presets", 1, 6);
            Command vocabularyCommand = new Command("Vocabulary", 1, 7);
            Command exportHelpCommand = new Command("Export All Data", 1, 8);
            backCommand = new Command("Back", 7, 10);
            FW.currentScreen.addCommand(overviewCommand);
            FW.currentScreen.addCommand(howToCommand);
            FW.currentScreen.addCommand(conversionsCommand);
            FW.currentScreen.addCommand(integerLockCommand);
            FW.currentScreen.addCommand(chainingCommand);
            FW.currentScreen.addCommand(presetsHelpCommand);
            FW.currentScreen.addCommand(vocabularyCommand);
            FW.currentScreen.addCommand(exportHelpCommand);
            FW.currentScreen.addCommand(backCommand);
            // Waits for a page command or Back; any other pending command is read and discarded.
            do {
                Thread.sleep(100);
                selectedCommand = FW.pendingCommand;
                FW.pendingCommand = null;
            } while (selectedCommand != exportHelpCommand & selectedCommand != vocabularyCommand & selectedCommand != presetsHelpCommand
                    & selectedCommand != chainingCommand & selectedCommand != integerLockCommand
                    & selectedCommand != conversionsCommand & selectedCommand != howToCommand
                    & selectedCommand != placeholderCommand & selectedCommand != overviewCommand
                    & selectedCommand != backCommand);
            if (selectedCommand == overviewCommand) {
                i5 = 0;
            }
            if (selectedCommand == howToCommand) {
                i5 = 1;
            }
            if (selectedCommand == conversionsCommand) {
                i5 = 2;
            }
            if (selectedCommand == integerLockCommand) {
                i5 = 3;
            }
            if (selectedCommand == chainingCommand) {
                i5 = 5;
            }
            if (selectedCommand == presetsHelpCommand) {
                i5 = 6;
            }
            if (selectedCommand == vocabularyCommand) {
                i5 = 7;
            }
            if (selectedCommand == exportHelpCommand) {
                i5 = 8;
            }
        } while (selectedCommand != backCommand);
        // Back leaves selectedCommand equal to backCommand, which showMainMenu and runApp would
        // read as Exit. Setting it to doneCommand makes the main menu loop again instead of
        // closing the app.
        selectedCommand = doneCommand;
    }

    /**
     * Deletes and rewrites the store "EasyCalc_numbers" in a fixed order: the total; 20 label and
     * value pairs; 20 saved label and input pairs; rates 1 to 15; the integer lock flag; the
     * presets flag; the preset number; the rate date. That is 100 records, which loadState reads
     * back by position.
     */
    private static void saveState() {
        FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        // A form titled Saving, with a gauge, stays on screen while the records are written.
        FW.form.setTitle("Easycalc: Saving");
        int i4 = 1;
        RecordIO.deleteStore("EasyCalc_numbers");
        RecordStore open = RecordIO.openStore("EasyCalc_numbers");
        int addField = FormItems.addGauge("", 0, 40, 1);
        RecordIO.addRecord(open, currentExpression);
        for (int i5 = 1; 20 >= i5; i5++) {
            RecordIO.addRecord(open, labels[i5]);
            RecordIO.addRecord(open, inputValues[i5]);
            FormItems.setGaugeValue(addField, i4);
            i4++;
        }
        for (int i6 = 1; 20 >= i6; i6++) {
            RecordIO.addRecord(open, savedLabels[i6]);
            RecordIO.addRecord(open, savedInputs[i6]);
            FormItems.setGaugeValue(addField, i4);
            i4++;
        }
        for (int i7 = 1; 15 >= i7; i7++) {
            RecordIO.addRecord(open, currencyRates[i7]);
            FormItems.setGaugeValue(addField, i4);
            i4++;
        }
        int flag = 0;
        // Flags are stored as "1" for -1 and "0" otherwise; loadState turns "1" back into -1.
        if (integerLockMode == -1) {
            flag = 1;
        }
        RecordIO.addRecord(open, new StringBuffer().append(flag).toString());
        flag = 0;
        if (presetsOn == -1) {
            flag = 1;
        }
        RecordIO.addRecord(open, new StringBuffer().append(flag).toString());
        RecordIO.addRecord(open, new StringBuffer().append(presetIndex).toString());
        RecordIO.addRecord(open, forexDate);
        RecordIO.closeStore(open);
    }

    /**
     * Rebuilds the session from "EasyCalc_numbers" using the record positions that saveState
     * writes.
     */
    private static void loadState() {
        FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        FW.form.setTitle("EasyCalc: Loading");
        RecordStore open = RecordIO.openStore("EasyCalc_numbers");
        int addField = FormItems.addGauge("", 0, 12, 1);
        if (RecordIO.numRecords(open) == 1) {
            int record = 1;
            RecordIO.addRecord(open, currentExpression);
            for (int i5 = 1; 20 >= i5; i5++) {
                RecordIO.addRecord(open, labels[i5]);
                RecordIO.addRecord(open, inputValues[i5]);
                FormItems.setGaugeValue(addField, record);
                record++;
            }
            for (int i6 = 1; 20 >= i6; i6++) {
                savedInputs[i6] = RecordIO.readRecord(open, record);
                savedLabels[i6] = RecordIO.readRecord(open, record + 1);
                record += 2;
                FormItems.setGaugeValue(addField, record);
            }
            for (int i7 = 1; 15 >= i7; i7++) {
                currencyRates[i7] = RecordIO.readRecord(open, record);
                FormItems.setGaugeValue(addField, record);
                record++;
            }
            presetsOn = 0;
            integerLockMode = 0;
            presetIndex = 0;
            if (StringUtil.parseInt(RecordIO.readRecord(open, record)) == 1) {
                presetsOn = -1;
            }
            if (StringUtil.parseInt(RecordIO.readRecord(open, record + 1)) == 1) {
                integerLockMode = -1;
            }
            presetIndex = StringUtil.parseInt(RecordIO.readRecord(open, record + 2));
            forexDate = new String(RecordIO.readRecord(open, record + 3));
        } else {
            // Reading starts at record 2 because record 1 is the total, which is normalized so
            // that an odd stored value still becomes numeric text.
            int record = 2;
            currentExpression = new String(normalizeNumber(RecordIO.readRecord(open, 1)));
            for (int i8 = 1; 20 >= i8; i8++) {
                // Each label is also kept in tokenValues; the copy at the end of the method puts
                // it back into labels.
                tokenValues[i8] = RecordIO.readRecord(open, record);
                labels[i8] = tokenValues[i8];
                inputValues[i8] = RecordIO.readRecord(open, record + 1);
                record += 2;
                FormItems.setGaugeValue(addField, record);
            }
            for (int i10 = 1; 20 >= i10; i10++) {
                savedLabels[i10] = RecordIO.readRecord(open, record);
                savedInputs[i10] = RecordIO.readRecord(open, record + 1);
                record += 2;
                FormItems.setGaugeValue(addField, record);
            }
            // Rates fill slots 1 to 15 from the records after the two row blocks, which in
            // saveState's layout is record 82 onward.
            for (int i11 = 1; 15 >= i11; i11++) {
                currencyRates[i11] = RecordIO.readRecord(open, record);
                FormItems.setGaugeValue(addField, record);
                record++;
                presetsOn = 0;
                integerLockMode = 0;
                presetIndex = 0;
                if (RecordIO.numRecords(open) <= RecordIO.nextRecordId(open)) {
                    if (StringUtil.parseInt(RecordIO.readRecord(open, record)) == 1) {
                        integerLockMode = -1;
                    }
                    if (StringUtil.parseInt(RecordIO.readRecord(open, record + 1)) == 1) {
                        presetsOn = -1;
                    }
                    presetIndex = StringUtil.parseInt(RecordIO.readRecord(open, record + 2));
                    forexDate = new String(RecordIO.readRecord(open, record + 3));
                }
            }
        }
        RecordIO.closeStore(open);
        // After either branch, labels and tokenValues hold the same text for rows 1 to 20.
        index = 1;
        while (20 >= index) {
            labels[index] = tokenValues[index];
            index++;
        }
    }

    /**
     * Shows a fixed page of other titles with a Back command of type 2 (BACK) and waits for it.
     */
    private static void showOtherProducts() throws Exception {
        FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        FW.form.setTitle("Northpine: Other Products");
        backCommand = new Command("Back", 2, 5);
        FW.currentScreen.addCommand(backCommand);
        helpLines[1] = new StringBuffer().append("Visit: northpine.example to download these products:").append((char) 10).toString();
        helpLines[2] = String.valueOf('/');
        helpLines[3] = new StringBuffer().append("Quizical - US Citizenship Ed").append((char) 10).toString();
        helpLines[4] = String.valueOf('/');
        helpLines[5] = "Answer US citizenship questions.";
        helpLines[6] = String.valueOf('/');
        helpLines[7] = new StringBuffer().append("Timewarp").append((char) 10).toString();
        helpLines[8] = String.valueOf('/');
        helpLines[9] = "The worlds most powerful talking stopwatch.";
        helpLines[10] = String.valueOf('/');
        helpLines[11] = new StringBuffer().append("Get A Job").append((char) 10).toString();
        helpLines[12] = String.valueOf('/');
        helpLines[13] = "A virtual job interview on your mobile.";
        helpLines[14] = String.valueOf('/');
        helpLines[15] = new StringBuffer().append("MobeCode").append((char) 10).toString();
        helpLines[16] = String.valueOf('/');
        helpLines[17] = "Send and receive encrypted text messages.";
        helpLines[18] = String.valueOf('/');
        helpLines[19] = new StringBuffer().append("Quizical : Extreme Trivia").append((char) 10).toString();
        helpLines[20] = String.valueOf('/');
        helpLines[21] = "Complete a quiz game with 275 questions.";
        helpLines[22] = String.valueOf('/');
        helpLines[23] = new StringBuffer().append("WordTumble").append((char) 10).toString();
        helpLines[24] = String.valueOf('/');
        helpLines[25] = "A word search style game.";
        helpLines[26] = String.valueOf('/');
        helpLines[27] = new StringBuffer().append("Frutrix").append((char) 10).toString();
        helpLines[28] = String.valueOf('/');
        helpLines[29] = "The most power game ever written.";
        helpLines[30] = String.valueOf('/');
        helpLines[31] = new StringBuffer().append("QQM").append((char) 10).toString();
        helpLines[32] = String.valueOf('/');
        helpLines[33] = "Make quizzes on your PC and play them on your phone.";
        helpLines[34] = String.valueOf('/');
        helpLines[35] = new StringBuffer().append("Elit").append((char) 10).toString();
        helpLines[36] = String.valueOf('/');
        helpLines[37] = "Learn Poetry and on your phone and test yourself.";
        helpLines[38] = String.valueOf('/');
        helpLines[39] = new StringBuffer().append("Visit:").append((char) 10).toString();
        helpLines[40] = String.valueOf('/');
        helpLines[41] = "northpine.example to download these products and more.";
        helpLines[42] = String.valueOf('/');
        helpLines[43] = String.valueOf('/');
        for (int line = 1; 43 >= line; line++) {
            if ((helpLines[line].compareTo("") != 0) & (helpLines[line].compareTo(String.valueOf('/')) != 0)) {
                FW.form.append(new StringBuffer().append("").append(helpLines[line]).append("").toString());
            }
            if (helpLines[line].compareTo(String.valueOf('/')) == 0) {
                FW.form.append(separatorImage);
            }
            helpLines[line] = "";
        }
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand != helpCommand & selectedCommand != backCommand);
        FW.currentScreen.removeCommand(backCommand);
        // backCommand now holds this screen's Back, so leaving it selected would end the main
        // menu. endCommand is not on any screen, so the menu keeps looping.
        selectedCommand = endCommand;
    }

    // Converts a "[MM-DD-YYYY]" date to a day count; sets errorFlag when the date is invalid.
    private static int toDays(String str) {
        int[] iArr = new int[24];
        int day = 0;
        int year = 0;
        int month = 0;
        String str2 = new String("");
        int stage = 0;
        errorFlag = 0;
        index = 0;
        // Works in three stages. Digits gather in str2; the first '-' closes the month, the second
        // closes the day, and the year is taken when the last character is reached. That character
        // is never added, so the text needs a closing character such as ']'. Without one, the year
        // loses its final digit and fails the 1000 check.
        while (str.length() - 1 >= index) {
            int charAt = StringUtil.charAt(str, index);
            if ((str.length() - 1 == index) & (stage == 2)) {
                year = StringUtil.parseInt(str2);
                str2 = new String("");
                stage = 3;
            }
            // The stage-1 test comes before the stage-0 test, so one '-' advances only one stage;
            // in the other order the first '-' would close both the month and the day.
            if ((charAt == 45) & (stage == 1)) {
                day = StringUtil.parseInt(str2);
                str2 = new String("");
                stage = 2;
            }
            if ((charAt == 45) & (stage == 0)) {
                month = StringUtil.parseInt(str2);
                str2 = new String("");
                stage = 1;
            }
            // Characters with codes 47 to 57 are collected; brackets and '-' never are.
            if ((charAt != 45) & (charAt != 91) & (charAt != 93) & ((charAt > 46) & (charAt < 58))) {
                str2 = new String(new StringBuffer().append(str2).append((char) charAt).toString());
            }
            index++;
        }
        // A day or month out of range, a year below 1000, or fewer than three stages marks the
        // date invalid; a count is still returned.
        if ((day > 31) | (day < 1) | ((month > 12) | (month < 1)) | (year < 1000) | (stage != 3)) {
            errorFlag = 1;
        }
        iArr[0] = 31;
        iArr[1] = 31;
        iArr[2] = 28;
        iArr[3] = 31;
        iArr[4] = 30;
        iArr[5] = 31;
        iArr[6] = 30;
        iArr[11] = 30;
        iArr[7] = 31;
        iArr[8] = 31;
        iArr[9] = 30;
        iArr[10] = 31;
        iArr[12] = 31;
        // The count is 365 days per year plus one extra day for every fourth year, plus the day of
        // the month, plus the lengths of the earlier months (iArr[1] is January, iArr[2] February
        // at 28). Only differences are used: the first of month 3 is 28 days after the first of
        // month 2 in the same year.
        int i16 = year * 365 + year / 4;
        int i17 = i16 + day;
        if ((month > 1) & (errorFlag == 0)) {
            index = 1;
            while (month - 1 >= index) {
                i17 += iArr[index];
                index++;
            }
        }
        return i17;
    }

    /**
     * Shows the about page, built with the same '/' separator rule over helpLines 1 to 21, and
     * waits for its Back command of type 2.
     */
    private static void showAbout() throws Exception {
        FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen = FW.form;
        FW.form.setTitle("Easycalc: About");
        backCommand = new Command("Back", 2, 5);
        FW.currentScreen.addCommand(backCommand);
        helpLines[1] = String.valueOf('/');
        helpLines[2] = new StringBuffer().append("About:").append((char) 10).toString();
        helpLines[3] = "Thanks for using Easycalc 1.8. This program was produced by Northpine software - polishing your mind. ";
        helpLines[5] = "All content and intellectual property (c) Northpine 2006,2008. We pride ourselves on the quality of our products. ";
        helpLines[6] = "If something goes wrong send us an email and we will fix it. More versions coming soon.";
        helpLines[7] = new StringBuffer().append("Keep your eyes open for more products. ").append((char) 10).toString();
        helpLines[9] = new StringBuffer().append("Cheers,").append((char) 10).toString();
        helpLines[10] = new StringBuffer().append("Alex").append((char) 10).toString();
        helpLines[11] = String.valueOf('/');
        helpLines[12] = new StringBuffer().append("Website: northpine.example").append((char) 10).toString();
        helpLines[13] = String.valueOf('/');
        helpLines[14] = new StringBuffer().append("Wapsite: www.northpine.example/wap").append((char) 10).toString();
        helpLines[15] = String.valueOf('/');
        helpLines[16] = new StringBuffer().append("Email: contact@northpine.example").append((char) 10).toString();
        helpLines[17] = String.valueOf('/');
        helpLines[18] = new StringBuffer().append("PS:  We also have free Wallpapers and ringtones.").append((char) 10).toString();
        helpLines[19] = String.valueOf('/');
        for (int line = 1; 21 >= line; line++) {
            if ((helpLines[line].compareTo("") != 0) & (helpLines[line].compareTo(String.valueOf('/')) != 0)) {
                FW.form.append(new StringBuffer().append("").append(helpLines[line]).append("").toString());
            }
            if (helpLines[line].compareTo(String.valueOf('/')) == 0) {
                FW.form.append(separatorImage);
            }
            helpLines[line] = "";
        }
        do {
            Thread.sleep(100);
            selectedCommand = FW.pendingCommand;
            FW.pendingCommand = null;
        } while (selectedCommand != helpCommand & selectedCommand != backCommand);
        FW.currentScreen.removeCommand(backCommand);
        // As in showOtherProducts, endCommand replaces the Back just consumed, so the main menu
        // keeps running.
        selectedCommand = endCommand;
    }

    private static int isNumeric(String str) {
        int flag = 0;
        int result = 0;
        for (int i3 = 0; str.length() >= i3; i3++) {
            if ((StringUtil.charAt(str, i3) < 46) & (StringUtil.charAt(str, i3) > 58) & (StringUtil.charAt(str, i3) == 46)
                    & (StringUtil.charAt(str, i3) == 45)) {
                flag = -1;
            }
        }
        if (flag == 0) {
            result = -1;
        }
        if (flag == -1) {
            result = 0;
        }
        return result;
    }

    // Applies the operator to the two numbers on the RPN stack and returns the result as text.
    private static String calculate(String first, String second, String operator) {
        // Uses two stack slots: slot 0 takes first and slot 1 takes second, each binary operation
        // combines them as (0, 1), and the answer is read from slot 0. For "7", "8" and "*" the
        // result is RpnStack's text for 56.
        RpnStack.init(2);
        RpnStack.setString(0, new StringBuffer().append("").append(first).toString());
        RpnStack.setString(1, new StringBuffer().append("").append(second).toString());
        if (operator.compareTo(String.valueOf('*')) == 0) {
            RpnStack.multiply(0, 1);
        }
        if (operator.compareTo(String.valueOf('/')) == 0) {
            RpnStack.divide(0, 1);
        }
        if (operator.compareTo(String.valueOf('-')) == 0) {
            RpnStack.subtract(0, 1);
        }
        if (operator.compareTo(String.valueOf('+')) == 0) {
            RpnStack.add(0, 1);
        }
        // Unary operations act on slot 0 only; callers pass "0" as the second operand.
        if (operator.compareTo("cos") == 0) {
            RpnStack.cos(0);
        }
        if (operator.compareTo("sin") == 0) {
            RpnStack.sin(0);
        }
        if (operator.compareTo("tan") == 0) {
            RpnStack.tan(0);
        }
        if (operator.compareTo("sqrt") == 0) {
            RpnStack.sqrt(0);
        }
        if (operator.compareTo("rad") == 0) {
            RpnStack.toRadians(0);
        }
        if (operator.compareTo("deg") == 0) {
            RpnStack.toDegrees(0);
        }
        if (operator.compareTo("pow") == 0) {
            String power = new String(first);
            for (int i = 1; StringUtil.parseInt(second) >= i; i++) {
                RpnStack.init(2);
                RpnStack.setString(0, new StringBuffer().append("").append(power).toString());
                RpnStack.setString(1, new StringBuffer().append("").append(first).toString());
                RpnStack.multiply(0, 1);
                power = RpnStack.top(0);
            }
        }
        // When no test matches the operator, the slots are left as set, and slot 0's content,
        // taken from first, is returned.
        return RpnStack.top(0);
    }

    /**
     * Walks the rows in order and treats row i's operator field as the link between row i and row
     * i + 1. Arithmetic words fold row i + 1 into the running total. A pair of unit words (row i's
     * as source, row i + 1's as target) converts row i's number into row i + 1. Row i + 1 is
     * written before the loop reaches it, so results chain: 5000 with g, then kg, then oz gives 5
     * in row 2 and 5 × 1000 / 28.3495 ≈ 176.37 in row 3.
     */
    private static void processConversions() {
        chainFlag = 0;
        index = 1;
        while (20 >= index) {
            // A row whose operator field is empty is skipped, and nothing links it to the row
            // after it.
            if (inputValues[index].compareTo("") != 0) {
                // Computed for every visited row, power operator or not; the running total passes
                // through StringUtil.parseInt before being raised.
                powerResult = IntMath.pow(IntMath.toFixed(StringUtil.parseInt(currentExpression)), tokenNumbers[index + 1]);
                if ((inputValues[index + 1].compareTo(String.valueOf('%')) != 0) | (inputValues[index + 1].compareTo("percent") != 0)) {
                    int firstChar = StringUtil.charAt(tokenValues[index], 0);
                    if (isNumeric(new StringBuffer().append(firstChar).toString()) != 0) {
                        secondaryValue = IntMath.parseFixed(new StringBuffer().append(firstChar).toString(), 10);
                    }
                    // runApp seeds the total with row 1's value before this call. So rows "6" with
                    // "+", "7" with "x" and "8" with "=" give 13, then 104, and '=' writes 104
                    // into row 4.
                    if ((inputValues[index].compareTo(String.valueOf('*')) == 0) | (inputValues[index].compareTo("times") == 0)
                            | (inputValues[index].compareTo("tms") == 0) | (inputValues[index].compareTo(String.valueOf('x')) == 0)
                            | (inputValues[index].compareTo(String.valueOf('X')) == 0)) {
                        currentExpression = new String(calculate(currentExpression, tokenValues[index + 1], String.valueOf('*')));
                    }
                    if ((inputValues[index].compareTo(String.valueOf('/')) == 0) | (inputValues[index].compareTo("dv") == 0)
                            | (inputValues[index].compareTo("div") == 0) | (inputValues[index].compareTo("divide") == 0)) {
                        currentExpression = new String(calculate(currentExpression, tokenValues[index + 1], String.valueOf('/')));
                    }
                    if ((inputValues[index].compareTo(String.valueOf('+')) == 0) | (inputValues[index].compareTo("pls") == 0)
                            | (inputValues[index].compareTo("plus") == 0) | (inputValues[index].compareTo("add") == 0)
                            | (inputValues[index].compareTo("and") == 0)) {
                        currentExpression = new String(calculate(currentExpression, tokenValues[index + 1], String.valueOf('+')));
                    }
                    if ((inputValues[index].compareTo(String.valueOf('-')) == 0) | (inputValues[index].compareTo("mns") == 0)
                            | (inputValues[index].compareTo("sb") == 0) | (inputValues[index].compareTo("minus") == 0)
                            | (inputValues[index].compareTo("subtract") == 0) | (inputValues[index].compareTo("sub") == 0)
                            | (inputValues[index].compareTo("takeaway") == 0)) {
                        currentExpression = new String(calculate(currentExpression, tokenValues[index + 1], String.valueOf('-')));
                    }
                    // For chr to asc the raw label is used, because tokenValues holds only numeric
                    // text and would have lost the letter; "A" puts 65 into row i + 1.
                    if (((inputValues[index].compareTo("chr") == 0) | (inputValues[index].compareTo("char") == 0)
                            | (inputValues[index].compareTo("ch") == 0)) & ((inputValues[index + 1].compareTo("asc") == 0)
                            | (inputValues[index + 1].compareTo("ascii") == 0) | (inputValues[index + 1].compareTo("asci") == 0))) {
                        tokenValues[index] = labels[index];
                        tokenNumbers[index] = IntMath.toFixed(0);
                        tokenNumbers[index + 1] = IntMath.toFixed(StringUtil.charAt(tokenValues[index], 0));
                        tokenValues[index + 1] = new StringBuffer().append("").append(StringUtil.charAt(tokenValues[index], 0)).toString();
                        labels[index + 1] = tokenValues[index + 1];
                        chainFlag = -1;
                    }
                    // asc to chr turns the number back into a single character: 65 gives "A".
                    if (((inputValues[index + 1].compareTo("chr") == 0) | (inputValues[index + 1].compareTo("char") == 0)
                            | (inputValues[index + 1].compareTo("ch") == 0)) & ((inputValues[index].compareTo("asc") == 0)
                            | (inputValues[index].compareTo("ascii") == 0) | (inputValues[index].compareTo("asci") == 0))) {
                        tokenNumbers[index] = IntMath.toFixed(0);
                        tokenValues[index + 1] = String.valueOf((char) StringUtil.parseInt(tokenValues[index]));
                        labels[index + 1] = String.valueOf((char) StringUtil.parseInt(tokenValues[index]));
                        chainFlag = -1;
                    }
                    // Inch to centimetre multiplies by 2.54 through calculate (10 in gives 25.4),
                    // and the reverse divides. tokenNumbers for the target row is updated in fixed
                    // point alongside the text.
                    if (((inputValues[index].compareTo("in") == 0) | (inputValues[index].compareTo(String.valueOf('"')) == 0)
                            | (inputValues[index].compareTo("inch") == 0) | (inputValues[index].compareTo("inches") == 0))
                            & ((inputValues[index + 1].compareTo("cms") == 0) | (inputValues[index + 1].compareTo("cm") == 0)
                            | (inputValues[index + 1].compareTo("centimeter") == 0)
                            | (inputValues[index + 1].compareTo("centimetre") == 0)
                            | (inputValues[index + 1].compareTo("centimetres") == 0))) {
                        tokenNumbers[index + 1] = IntMath.multiply(tokenNumbers[index], IntMath.toFixedFraction(2, 53999));
                        labels[index + 1] = calculate(tokenValues[index], "2.54", String.valueOf('*'));
                        tokenValues[index + 1] = new StringBuffer().append("").append(labels[index + 1]).toString();
                        chainFlag = -1;
                    }
                    if (((inputValues[index + 1].compareTo("in") == 0) | (inputValues[index + 1].compareTo(String.valueOf('"')) == 0)
                            | (inputValues[index + 1].compareTo("inch") == 0) | (inputValues[index + 1].compareTo("inches") == 0))
                            & ((inputValues[index].compareTo("cms") == 0) | (inputValues[index].compareTo("cm") == 0)
                            | (inputValues[index].compareTo("centimeter") == 0)
                            | (inputValues[index].compareTo("centimetre") == 0)
                            | (inputValues[index].compareTo("centimetres") == 0))) {
                        tokenNumbers[index + 1] = IntMath.divide(tokenNumbers[index], IntMath.toFixedFraction(2, 53999));
                        labels[index + 1] = calculate(tokenValues[index], "2.54", String.valueOf('/'));
                        tokenValues[index + 1] = labels[index + 1];
                        chainFlag = -1;
                    }
                    // Each unit loop looks both words up in its table and computes value ×
                    // from-factor / to-factor (intervals, being rates, the other way round). For
                    // example, 2 km to m is 2 × 1000 / 1 = 2000. The tables start at 0, hence
                    // from - 1 and to - 1.
                    for (int from = 1; 15 >= from; from++) {
                        // The unit word must equal the lower-cased table entry exactly, so "quart
                        // fluid" needs both words and one space; runApp lower-cased the operator
                        // fields before this call.
                        if (inputValues[index].compareTo(new String(lengthUnits[from - 1]).toLowerCase()) == 0) {
                            for (int to = 1; 15 >= to; to++) {
                                if (inputValues[index + 1].compareTo(new String(lengthUnits[to - 1]).toLowerCase()) == 0) {
                                    String product = new String(calculate(tokenValues[index], normalizeNumber(lengthFactors[from - 1]), String.valueOf('*')));
                                    String converted = new String(calculate(product, normalizeNumber(lengthFactors[to - 1]), String.valueOf('/')));
                                    tokenValues[index + 1] = converted;
                                    labels[index + 1] = converted;
                                }
                            }
                        }
                    }
                    // Volumes: 1 gallon to litre is 1 × 3785.4 / 1000 = 3.7854.
                    for (int from = 1; 16 >= from; from++) {
                        if (inputValues[index].compareTo(new String(volumeUnits[from - 1]).toLowerCase()) == 0) {
                            for (int to = 1; 16 >= to; to++) {
                                if (inputValues[index + 1].compareTo(new String(volumeUnits[to - 1]).toLowerCase()) == 0) {
                                    String product = new String(calculate(tokenValues[index], normalizeNumber(volumeFactors[from - 1]), String.valueOf('*')));
                                    String converted = new String(calculate(product, normalizeNumber(volumeFactors[to - 1]), String.valueOf('/')));
                                    tokenValues[index + 1] = converted;
                                    labels[index + 1] = converted;
                                }
                            }
                        }
                    }
                    // Weights: 2 lb to kg is 2 × 453.592 / 1000 ≈ 0.907.
                    for (int from = 1; 16 >= from; from++) {
                        if (inputValues[index].compareTo(new String(weightUnits[from - 1]).toLowerCase()) == 0) {
                            for (int to = 1; 16 >= to; to++) {
                                if (inputValues[index + 1].compareTo(new String(weightUnits[to - 1]).toLowerCase()) == 0) {
                                    String product = new String(calculate(tokenValues[index], normalizeNumber(weightFactors[from - 1]), String.valueOf('*')));
                                    String converted = new String(calculate(product, normalizeNumber(weightFactors[to - 1]), String.valueOf('/')));
                                    tokenValues[index + 1] = converted;
                                    labels[index + 1] = converted;
                                }
                            }
                        }
                    }
                    // Times: 3 days to hours is 3 × 1440 / 60 = 72.
                    for (int from = 1; 7 >= from; from++) {
                        if (inputValues[index].compareTo(new String(timeUnits[from - 1]).toLowerCase()) == 0) {
                            for (int to = 1; 7 >= to; to++) {
                                if (inputValues[index + 1].compareTo(new String(timeUnits[to - 1]).toLowerCase()) == 0) {
                                    String product = new String(calculate(tokenValues[index], normalizeNumber(timeFactors[from - 1]), String.valueOf('*')));
                                    String converted = new String(calculate(product, normalizeNumber(timeFactors[to - 1]), String.valueOf('/')));
                                    tokenValues[index + 1] = converted;
                                    labels[index + 1] = converted;
                                }
                            }
                        }
                    }
                    // Intervals swap the two factors: 700 weekly to daily is 700 × 1 / 7 = 100.
                    for (int from = 1; 7 >= from; from++) {
                        if (inputValues[index].compareTo(new String(intervalNames[from - 1]).toLowerCase()) == 0) {
                            for (int to = 1; 7 >= to; to++) {
                                if (inputValues[index + 1].compareTo(new String(intervalNames[to - 1]).toLowerCase()) == 0) {
                                    String product = new String(calculate(tokenValues[index], normalizeNumber(intervalFactors[to - 1]), String.valueOf('*')));
                                    String converted = new String(calculate(product, normalizeNumber(intervalFactors[from - 1]), String.valueOf('/')));
                                    tokenValues[index + 1] = converted;
                                    labels[index + 1] = converted;
                                }
                            }
                        }
                    }
                    // Currencies use the rate ratio, value × rate[to] / rate[from]. With the
                    // built-in rates, 10 eur to usd is 10 × 1 / 0.703 ≈ 14.22. A pair of words
                    // from different tables matches no loop and leaves row i + 1 as it was.
                    for (int from = 1; 15 >= from; from++) {
                        if (inputValues[index].compareTo(new String(currencyCodes[from]).toLowerCase()) == 0) {
                            for (int to = 1; 15 >= to; to++) {
                                if (inputValues[index + 1].compareTo(new String(currencyCodes[to]).toLowerCase()) == 0) {
                                    String ratio = new String(calculate(normalizeNumber(currencyRates[to]), normalizeNumber(currencyRates[from]), String.valueOf('/')));
                                    String converted = new String(calculate(ratio, tokenValues[index], String.valueOf('*')));
                                    tokenValues[index + 1] = converted;
                                    labels[index + 1] = converted;
                                }
                            }
                        }
                    }
                    // hex to dec reads the raw label, because normalizing would have dropped the
                    // letters: "ff" gives 255.
                    if (((inputValues[index].compareTo("hex") == 0) | (inputValues[index].compareTo("hexidecimal") == 0)
                            | (inputValues[index].compareTo("hx") == 0)) & ((inputValues[index + 1].compareTo("dec") == 0)
                            | (inputValues[index + 1].compareTo("dc") == 0) | (inputValues[index + 1].compareTo("decimal") == 0))) {
                        tokenValues[index] = labels[index];
                        tokenNumbers[index + 1] = IntMath.toFixed(parseHex(tokenValues[index]));
                        tokenValues[index + 1] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[index + 1])).toString();
                        labels[index + 1] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[index + 1])).toString();
                        chainFlag = -1;
                    }
                    // dec to hex always gives five digits, so 255 becomes "000FF". toHexString
                    // counts with indexHolder, so this index loop is not disturbed.
                    if (((inputValues[index + 1].compareTo("hex") == 0) | (inputValues[index + 1].compareTo("hexidecimal") == 0)
                            | (inputValues[index + 1].compareTo("hx") == 0)) & ((inputValues[index].compareTo("dec") == 0)
                            | (inputValues[index].compareTo("dc") == 0) | (inputValues[index].compareTo("decimal") == 0))) {
                        tokenValues[index] = labels[index];
                        tokenNumbers[index + 1] = IntMath.toFixed(0);
                        tokenValues[index + 1] = toHexString(StringUtil.parseInt(tokenValues[index]));
                        labels[index + 1] = tokenValues[index + 1];
                        chainFlag = -1;
                    }
                    // The temperature conversions work on the fixed-point row values through
                    // IntMath divide and multiply rather than on text.
                    if (((inputValues[index + 1].compareTo(String.valueOf('c')) == 0) | (inputValues[index + 1].compareTo("celsius") == 0)
                            | (inputValues[index + 1].compareTo("cel") == 0)) & ((inputValues[index].compareTo(String.valueOf('f')) == 0)
                            | (inputValues[index].compareTo("fahrenheit") == 0) | (inputValues[index].compareTo("fhrht") == 0))) {
                        tokenNumbers[index + 1] = IntMath.divide(tokenNumbers[index] - IntMath.toFixed(32), IntMath.toFixedFraction(1, 79999));
                        tokenValues[index + 1] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[index + 1])).toString();
                        labels[index + 1] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[index + 1])).toString();
                        chainFlag = -1;
                    }
                    if (((inputValues[index].compareTo(String.valueOf('c')) == 0) | (inputValues[index].compareTo("celsius") == 0)
                            | (inputValues[index].compareTo("cel") == 0)) & ((inputValues[index + 1].compareTo(String.valueOf('f')) == 0)
                            | (inputValues[index + 1].compareTo("fahrenheit") == 0) | (inputValues[index + 1].compareTo("fhrht") == 0))) {
                        tokenNumbers[index + 1] = IntMath.multiply(tokenNumbers[index], IntMath.toFixedFraction(1, 79999)) + IntMath.toFixed(32);
                        tokenValues[index + 1] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[index + 1])).toString();
                        labels[index + 1] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[index + 1])).toString();
                        chainFlag = -1;
                    }
                    // A power word replaces the total with the powerResult computed above for this
                    // row.
                    if ((inputValues[index].compareTo(String.valueOf('^')) == 0) | (inputValues[index].compareTo("pwr") == 0)
                            | (inputValues[index].compareTo("power") == 0) | (inputValues[index].compareTo("to the power of") == 0)
                            | (inputValues[index].compareTo("pow") == 0)) {
                        currentExpression = new String(new StringBuffer().append("").append(IntMath.toText(powerResult)).toString());
                    }
                    // '=' copies the total into row i + 1, which the next form shows as that row's
                    // number.
                    if ((inputValues[index].compareTo(String.valueOf('=')) == 0) | (inputValues[index].compareTo("equals") == 0)) {
                        tokenNumbers[index + 1] = IntMath.toFixed(StringUtil.parseInt(currentExpression));
                        tokenValues[index + 1] = currentExpression;
                        labels[index + 1] = currentExpression;
                    }
                }
            }
            index++;
        }
    }

    // Fills the preset form; values above 100 keep the current field values.
    private static void setupCalculator(int i) {
        boolean keepValues = false;
        if (i > 100) {
            i -= 100;
            keepValues = true;
        }
        // Presets 1 to 5 honour keepValues; presets 6, 7 and 8 always reset their value fields.
        if (i == 1) {
            labels[1] = "Cost to fill from empty";
            labels[2] = "Gallons to fill from empty";
            labels[3] = "Cost per Gallon";
            labels[4] = "Odometer when full";
            labels[5] = "Odometer when empty";
            labels[6] = "Distance travelled";
            labels[7] = "Gallons per mile";
            labels[8] = "Dollars per gallon per mile";
            if (!keepValues) {
                inputValues[1] = "$0.00";
                inputValues[2] = "gallons";
                // "[calculated]" marks an output field. normalizeNumber turns it into 0, so it
                // cannot disturb the parsing before computeResults overwrites it.
                inputValues[3] = "[calculated]";
                inputValues[4] = "0.00";
                inputValues[5] = "0.00";
                inputValues[6] = "[calculated]";
                inputValues[7] = "[calculated]";
                inputValues[8] = "[calculated]";
            }
        }
        if (i == 2) {
            labels[1] = "Cost to fill from empty";
            labels[2] = "Litres to fill from empty";
            labels[3] = "Cost per litre";
            labels[4] = "Odometer when full";
            labels[5] = "Odometer when empty";
            labels[6] = "Distance travelled";
            labels[7] = "Litres per km";
            labels[8] = "Dollars per litre per km";
            if (!keepValues) {
                inputValues[1] = "$0.00";
                inputValues[2] = "litres";
                inputValues[3] = "[calculated]";
                inputValues[4] = "0.00";
                inputValues[5] = "0.00";
                inputValues[6] = "[calculated]";
                inputValues[7] = "[calculated]";
                inputValues[8] = "[calculated]";
            }
        }
        // Number 3 is the metric BMI form and 4 the imperial one; the presets list maps its
        // entries to these numbers.
        if (i == 3) {
            labels[1] = "Weight in Kilograms";
            labels[2] = "Height in Centimetres";
            labels[3] = "BMI";
            labels[4] = "BMI Category";
            if (!keepValues) {
                inputValues[1] = "kgs";
                inputValues[2] = "Centimetres";
                inputValues[3] = "[calculated]";
                inputValues[4] = "[calculated]";
            }
        }
        if (i == 4) {
            labels[1] = "Weight in Pounds";
            labels[2] = "Height in Inches";
            labels[3] = "BMI";
            labels[4] = "BMI Category";
            if (!keepValues) {
                inputValues[1] = "Pounds";
                inputValues[2] = "Inches";
                inputValues[3] = "[calculated]";
                inputValues[4] = "[calculated]";
            }
        }
        if (i == 5) {
            labels[1] = "100 Sided Dice";
            labels[2] = "20 Sided Dice";
            labels[3] = "12 Sided Dice";
            labels[4] = "10 Sided Dice";
            labels[5] = "8 Sided Dice";
            labels[6] = "6 Sided Dice";
            labels[7] = "4 Sided";
            labels[8] = "Coin";
            labels[9] = "Enter The Maximum Number";
            labels[10] = "Enter The Maximum Number";
            if (!keepValues) {
                inputValues[1] = "[calculated]";
                inputValues[2] = "[calculated]";
                inputValues[3] = "[calculated]";
                inputValues[4] = "[calculated]";
                inputValues[5] = "[calculated]";
                inputValues[6] = "[calculated]";
                inputValues[7] = "[calculated]";
                inputValues[8] = "[calculated]";
                inputValues[9] = "";
                inputValues[10] = "";
            }
        }
        if (i == 6) {
            labels[1] = "Cost per Packet";
            labels[2] = "No. of cigarettes per Packet";
            labels[3] = "No. of cigarettes per day";
            labels[4] = "Cost per Week";
            labels[5] = "Cost per Year";
            labels[6] = "Quit Date [MM-DD-YYYY]";
            labels[7] = "Todays Date [MM-DD-YYYY]";
            labels[8] = "Days without a cigarette";
            labels[9] = "Total Money Saved";
            labels[10] = "Av Monthly Savings";
            inputValues[1] = "$0.00";
            inputValues[2] = String.valueOf('0');
            inputValues[3] = String.valueOf('0');
            inputValues[4] = "[calculated]";
            inputValues[5] = "[calculated]";
            inputValues[6] = "[MM-DD-YYYY]";
            inputValues[7] = "[calculated]";
            inputValues[8] = "[calculated]";
            inputValues[9] = "[calculated]";
            inputValues[10] = "[calculated]";
        }
        if (i == 7) {
            labels[1] = "Period start [MM-DD-YYYY]";
            labels[2] = "Period end [MM-DD-YYYY]";
            labels[3] = "Days";
            labels[4] = "Unit charge";
            labels[5] = "Meter reading previous";
            labels[6] = "Meter reading current";
            labels[7] = "Units used";
            labels[8] = "Cost";
            labels[9] = "Maintenance charge per day";
            labels[10] = "Total";
            inputValues[1] = "[MM-DD-YYYY]";
            inputValues[2] = "[MM-DD-YYYY]";
            inputValues[3] = "[calculated]";
            inputValues[4] = String.valueOf('0');
            inputValues[5] = String.valueOf('0');
            inputValues[6] = String.valueOf('0');
            inputValues[7] = "[calculated]";
            inputValues[8] = "[calculated]";
            inputValues[9] = String.valueOf('0');
            inputValues[10] = "[calculated]";
        }
        if (i == 8) {
            labels[1] = "Value";
            labels[2] = "D or R (Degrees or Radians)";
            labels[3] = "Sine";
            labels[4] = "Cosine";
            labels[5] = "Tan";
            labels[6] = "aSin";
            labels[7] = "aTan";
            labels[8] = "aCos";
            labels[9] = "To Degrees";
            labels[10] = "Pi * (X ^ 2)";
            inputValues[1] = "0.0";
            inputValues[2] = "D or R";
            inputValues[3] = "[calculated]";
            inputValues[4] = "[calculated]";
            inputValues[5] = "[calculated]";
            inputValues[6] = "[calculated]";
            inputValues[7] = "[calculated]";
            inputValues[8] = "[calculated]";
            inputValues[9] = "[calculated]";
            inputValues[10] = "[calculated]";
        }
        // Set for any number passed in, so even an unknown one switches the calculator to preset
        // mode.
        presetsOn = -1;
    }

    private static String bmiCategory(int bmi) {
        return null;
    }

    /**
     * Fills the calculated fields of preset i from the fixed-point row values in tokenNumbers. A
     * case whose inputs cannot be used sets failed, and an error alert is shown after all the
     * cases.
     */
    private static void computeResults(int i) throws Exception {
        String str = new String();
        Command command = new Command(new String(), 1, 1);
        int failed = 0;
        errorFlag = 0;
        if ((i == 1) | (i == 2)) {
            // Needs a non-zero amount and an empty-tank odometer above the full-tank one. With
            // cost 50, 20 gallons and odometers 1000 then 1400, the results are 2.50 per gallon, a
            // distance of 400, 0.05 gallons per mile and 0.125 dollars per mile.
            if ((tokenNumbers[2] != IntMath.toFixed(0)) & (tokenNumbers[5] > tokenNumbers[4])) {
                int costPerUnit = IntMath.divide(tokenNumbers[1], tokenNumbers[2]);
                inputValues[3] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(costPerUnit)).toString();
                inputValues[6] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[5] - tokenNumbers[4])).toString();
                inputValues[7] = new StringBuffer().append("").append(IntMath.toText(IntMath.divide(tokenNumbers[2], tokenNumbers[5] - tokenNumbers[4]))).toString();
                int costPerDistance = IntMath.multiply(IntMath.divide(tokenNumbers[1], tokenNumbers[2]), IntMath.divide(tokenNumbers[2], tokenNumbers[5] - tokenNumbers[4]));
                inputValues[8] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(costPerDistance)).toString();
            } else {
                failed = -1;
            }
        }
        if (i == 4) {
            if (tokenNumbers[2] != IntMath.toFixed(0)) {
                // Imperial BMI is pounds × 703 / inches²: 150 lb at 65 in gives 105450 / 4225 ≈
                // 24.96.
                int bmi = IntMath.divide(IntMath.multiply(tokenNumbers[1], IntMath.toFixed(703)), IntMath.multiply(tokenNumbers[2], tokenNumbers[2]));
                inputValues[3] = new StringBuffer().append("").append(IntMath.toText(bmi)).toString();
                // The category thresholds are fixed-point values built with
                // IntMath.toFixedFraction, and the last test that matches sets the text.
                if (bmi <= IntMath.toFixedFraction(18, 50000)) {
                    str = new String("Underweight");
                }
                if ((bmi > IntMath.toFixedFraction(18, 50000)) & (bmi <= IntMath.toFixedFraction(24, 89999))) {
                    str = new String("Normal weight");
                }
                if ((bmi >= IntMath.toFixed(25)) & (bmi <= IntMath.toFixedFraction(29, 89999))) {
                    str = new String("Overweight");
                }
                if ((bmi >= IntMath.toFixed(30)) & (bmi <= IntMath.toFixedFraction(34, 99000))) {
                    str = new String("Obesesity (Class 1)");
                }
                if ((bmi >= IntMath.toFixed(35)) & (bmi <= IntMath.toFixedFraction(39, 99000))) {
                    str = new String("Obesesity (Class 2)");
                }
                if (bmi >= IntMath.toFixed(40)) {
                    str = new String("Morbid Obesesity");
                }
                inputValues[4] = new StringBuffer().append("").append(str).toString();
            } else {
                failed = -1;
            }
        }
        if (i == 3) {
            if (tokenNumbers[2] != IntMath.toFixed(0)) {
                // Metric BMI divides kilograms by the height in metres squared: 70 kg at 175 cm
                // gives 70 / 1.75² ≈ 22.86.
                int bmi = IntMath.divide(tokenNumbers[1], IntMath.multiply(IntMath.divide(tokenNumbers[2], IntMath.toFixed(100)), IntMath.divide(tokenNumbers[2], IntMath.toFixed(100))));
                inputValues[3] = new StringBuffer().append("").append(IntMath.toText(bmi)).toString();
                if (bmi <= IntMath.toFixedFraction(18, 50000)) {
                    str = new String("Underweight");
                }
                if ((bmi > IntMath.toFixedFraction(18, 50000)) & (bmi <= IntMath.toFixedFraction(24, 89999))) {
                    str = new String("Normal weight");
                }
                if ((bmi >= IntMath.toFixed(25)) & (bmi <= IntMath.toFixedFraction(29, 89999))) {
                    str = new String("Overweight");
                }
                if ((bmi >= IntMath.toFixed(30)) & (bmi <= IntMath.toFixedFraction(34, 99000))) {
                    str = new String("Obesesity (Class 1)");
                }
                if ((bmi >= IntMath.toFixed(35)) & (bmi <= IntMath.toFixedFraction(39, 99000))) {
                    str = new String("Obesesity (Class 2)");
                }
                if (bmi >= IntMath.toFixed(40)) {
                    str = new String("Morbid Obesesity");
                }
                inputValues[4] = new StringBuffer().append("").append(str).toString();
            } else {
                failed = -1;
            }
        }
        if (i == 5) {
            // Creates up to ten new generators, stopping early when one's draw mod 10 equals the
            // loop counter; the rolls below use the last one created.
            index = 1;
            while (10 >= index) {
                random = new Random();
                if (index == (random.nextInt() & Integer.MAX_VALUE) % 10) {
                    break;
                }
                index++;
            }
            // Masking with Integer.MAX_VALUE makes each draw non-negative, so % n + 1 gives a
            // value from 1 to n.
            inputValues[1] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 100 + 1).toString();
            inputValues[2] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 20 + 1).toString();
            inputValues[3] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 12 + 1).toString();
            inputValues[4] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 10 + 1).toString();
            inputValues[5] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 8 + 1).toString();
            inputValues[6] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 6 + 1).toString();
            inputValues[7] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % 4 + 1).toString();
            String coin = new String("Heads");
            if ((random.nextInt() & Integer.MAX_VALUE) % 2 + 1 != 1) {
                coin = new String("Tails");
            }
            inputValues[8] = new StringBuffer().append("").append(coin).toString();
            // Rows 9 and 10 use the entered maximum plus one as the range, so their rolls run from
            // 0 to the maximum inclusive.
            int range9 = IntMath.fromFixed(tokenNumbers[9]) + 1;
            inputValues[9] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % range9).toString();
            int range10 = IntMath.fromFixed(tokenNumbers[10]) + 1;
            inputValues[10] = new StringBuffer().append("").append((random.nextInt() & Integer.MAX_VALUE) % range10).toString();
        }
        if (i == 6) {
            if (tokenNumbers[2] != IntMath.toFixed(0)) {
                // Daily cost is packet cost / cigarettes per packet × cigarettes per day. Values
                // of 10, 20 and 10 give 5 a day, 35 a week and 1825 a year.
                int dailyCost = IntMath.multiply(IntMath.divide(tokenNumbers[1], tokenNumbers[2]), tokenNumbers[3]);
                nowSeconds = (int) (System.currentTimeMillis() / 1000);
                // The quit date is wrapped in brackets when needed, because toDays reads the year
                // only when it reaches the closing character.
                if (StringUtil.charAt(inputValues[6], 0) != 91) {
                    inputValues[6] = new StringBuffer().append(String.valueOf('[')).append(inputValues[6]).toString();
                }
                if (StringUtil.charAt(inputValues[6], inputValues[6].length() - 1) != 93) {
                    inputValues[6] = new StringBuffer().append(inputValues[6]).append((char) 93).toString();
                }
                int weekly = IntMath.multiply(IntMath.multiply(IntMath.divide(tokenNumbers[1], tokenNumbers[2]), tokenNumbers[3]), IntMath.toFixed(7));
                inputValues[4] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(weekly)).toString();
                int yearly = IntMath.multiply(IntMath.multiply(IntMath.divide(tokenNumbers[1], tokenNumbers[2]), tokenNumbers[3]), IntMath.toFixed(365));
                inputValues[5] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(yearly)).toString();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date((long) nowSeconds * 1000));
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                // Today's date is written into row 7 in the same bracketed M-D-YYYY form, built
                // from the nowSeconds just refreshed.
                inputValues[7] = new StringBuffer().append(String.valueOf('[')).append(month).append((char) 45).append(day).append((char) 45).append(year).append((char) 93).toString();
                int days = IntMath.toFixed(toDays(inputValues[7]) - toDays(inputValues[6]));
                if ((errorFlag == 0) & (days > IntMath.toFixed(0))) {
                    inputValues[8] = new StringBuffer().append("").append(IntMath.toText(days)).toString();
                    int saved = IntMath.multiply(dailyCost, days);
                    inputValues[9] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(saved)).toString();
                    // The monthly figure is total saved / weeks × 4, which works out to the daily
                    // cost × 28: after 14 days at 5 a day, 70 / 2 × 4 = 140.
                    int monthly = IntMath.multiply(IntMath.divide(IntMath.multiply(dailyCost, days), IntMath.divide(days, IntMath.toFixed(7))), IntMath.toFixed(4));
                    inputValues[10] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(monthly)).toString();
                } else {
                    failed = -1;
                }
            } else {
                failed = -1;
            }
        }
        if (i == 7) {
            nowSeconds = (int) (System.currentTimeMillis() / 1000);
            if (StringUtil.charAt(inputValues[1], 0) != 91) {
                inputValues[1] = new StringBuffer().append(String.valueOf('[')).append(inputValues[1]).toString();
            }
            if (StringUtil.charAt(inputValues[1], inputValues[1].length() - 1) != 93) {
                inputValues[1] = new StringBuffer().append(inputValues[1]).append((char) 93).toString();
            }
            if (StringUtil.charAt(inputValues[2], 0) != 91) {
                inputValues[2] = new StringBuffer().append(String.valueOf('[')).append(inputValues[2]).toString();
            }
            if (StringUtil.charAt(inputValues[2], inputValues[2].length() - 1) != 93) {
                inputValues[2] = new StringBuffer().append(inputValues[2]).append((char) 93).toString();
            }
            // Units used is written before the checks, so it appears even when the dates are
            // rejected.
            inputValues[7] = new StringBuffer().append("").append(IntMath.toText(tokenNumbers[6] - tokenNumbers[5])).toString();
            int days = IntMath.toFixed(toDays(inputValues[2]) - toDays(inputValues[1]));
            if ((errorFlag == 0) & (days > IntMath.toFixed(0)) & (tokenNumbers[6] > tokenNumbers[5])) {
                // The unit charge and the daily maintenance charge are entered in hundredths. For
                // example, 300 units at 15 cost 45, and 30 days at 20 add 6, for a total of 51.
                int cost = IntMath.multiply(tokenNumbers[6] - tokenNumbers[5], IntMath.divide(tokenNumbers[4], IntMath.toFixed(100)));
                inputValues[8] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(cost)).toString();
                inputValues[3] = new StringBuffer().append("").append(IntMath.toText(days)).toString();
                int total = IntMath.multiply(IntMath.divide(tokenNumbers[9], IntMath.toFixed(100)), days) + cost;
                inputValues[10] = new StringBuffer().append(String.valueOf('$')).append(IntMath.toText(total)).toString();
            } else {
                failed = -1;
            }
        }
        if (i == 8) {
            // Only an exact "R" in row 2 selects the radian branch. An entry whose upper case is
            // "D" is rewritten as "D", and every other entry is treated as degrees.
            if ((new String(inputValues[2]).toUpperCase().compareTo(String.valueOf('R')) != 0)
                    & (new String(inputValues[2]).toUpperCase().compareTo(String.valueOf('D')) == 0)) {
                inputValues[2] = String.valueOf('D');
            }
            if (inputValues[2].compareTo(String.valueOf('R')) == 0) {
                inputValues[3] = calculate(inputValues[1], String.valueOf('0'), "sin");
                inputValues[4] = calculate(inputValues[1], String.valueOf('0'), "cos");
                inputValues[5] = calculate(inputValues[1], String.valueOf('0'), "tan");
                inputValues[6] = new StringBuffer().append("").append(IntMath.toText(IntMath.asin(IntMath.parseFixed(inputValues[1], 10)))).toString();
                inputValues[7] = new StringBuffer().append("").append(IntMath.toText(IntMath.atan(IntMath.parseFixed(inputValues[1], 10)))).toString();
                inputValues[8] = new StringBuffer().append("").append(IntMath.toText(IntMath.acos(IntMath.parseFixed(inputValues[1], 10)))).toString();
                inputValues[9] = calculate(inputValues[1], String.valueOf('0'), "deg");
                labels[9] = "To Degrees";
                String square = new String(calculate(inputValues[1], inputValues[1], String.valueOf('*')));
                inputValues[10] = new String(calculate(square, "3.14159265358", String.valueOf('*')));
            } else {
                // In degrees, the value is converted to radians once and fed to sine, cosine and
                // tangent. Row 9 shows the value in radians and row 10 shows π × x².
                String radians = new String(calculate(inputValues[1], String.valueOf('0'), "rad"));
                inputValues[3] = calculate(radians, String.valueOf('0'), "sin");
                inputValues[4] = calculate(radians, String.valueOf('0'), "cos");
                inputValues[5] = calculate(radians, String.valueOf('0'), "tan");
                // The inverse functions give radians, shown here in degrees.
                inputValues[6] = calculate(IntMath.toText(IntMath.asin(IntMath.parseFixed(inputValues[1], 10))), String.valueOf('0'), "deg");
                inputValues[7] = calculate(IntMath.toText(IntMath.atan(IntMath.parseFixed(inputValues[1], 10))), String.valueOf('0'), "deg");
                inputValues[8] = calculate(IntMath.toText(IntMath.acos(IntMath.parseFixed(inputValues[1], 10))), String.valueOf('0'), "deg");
                inputValues[9] = new String(calculate(inputValues[1], String.valueOf('0'), "rad"));
                labels[9] = "To Radians";
                String square = new String(calculate(inputValues[1], inputValues[1], String.valueOf('*')));
                inputValues[10] = new String(calculate(square, "3.141592654", String.valueOf('*')));
            }
        }
        // One alert covers every failed check. It waits for its own Ok command, polling every 30
        // ms, and then the calculator loop rebuilds the form.
        if (failed == -1) {
            FW.alert = new Alert("EasyCalc: Error ", "Please check your figures and try again.", Image.createImage("/icon.png"), AlertType.ERROR);
            Display.getDisplay(FW.midlet).setCurrent(FW.alert);
            FW.currentScreen = FW.alert;
            FW.alert.setCommandListener(FW.midlet);
            Command okCommand = new Command("Ok", 1, 1);
            selectedCommand = command;
            FW.currentScreen.addCommand(okCommand);
            do {
                Thread.sleep(30);
                selectedCommand = FW.pendingCommand;
                FW.pendingCommand = null;
            } while (selectedCommand != okCommand);
        }
    }

    /**
     * Shows three fields. On each Start, the first field's text is normalized and parsed to fixed
     * point, and the form is rebuilt showing that text and IntMath.toText of the value. The loop
     * ends on backCommand.
     */
    private static void showCalculator() {
        String str = new String();
        int i = 0;
        do {
            FW.form = new Form(new String());
            FW.form.setCommandListener(FW.midlet);
            Display.getDisplay(FW.midlet).setCurrent(FW.form);
            FW.currentScreen = FW.form;
            startCommand = new Command("Start", 4, 1);
            FW.currentScreen.addCommand(startCommand);
            int addField = FormItems.addTextField("", ".9898", 10, 0);
            FormItems.addTextField("", str, 10, 0);
            FormItems.addTextField("", new StringBuffer().append("").append(IntMath.toText(i)).toString(), 10, 0);
            do {
                selectedCommand = FW.pendingCommand;
                FW.pendingCommand = null;
            } while (selectedCommand != backCommand & selectedCommand != startCommand);
            str = new String(normalizeNumber(FormItems.getFieldText(addField)));
            i = IntMath.parseFixed(str, 10);
        } while (selectedCommand != backCommand);
    }

    /**
     * Copies rows 1 to 20 into the saved arrays before the presets menu clears the rows; saveState
     * stores these copies alongside the live rows.
     */
    private static void copyInputs() {
        index = 1;
        while (20 >= index) {
            savedLabels[index] = labels[index];
            savedInputs[index] = inputValues[index];
            index++;
        }
    }

    /**
     * Builds the main menu again on each pass and runs the chosen screen. Only Exit (type 7) or
     * Start ends the loop; the screen methods leave selectedCommand set to something else, so the
     * menu comes back after them.
     */
    private static void showMainMenu() throws Exception {
        do {
            backCommand = new Command("Exit", 7, 1);
            startCommand = new Command("Start", 1, 1);
            forexCommand = new Command("Set Forex Rates", 1, 2);
            Command exportCommand = new Command("Export All Data", 1, 2);
            helpCommand = new Command("Help", 1, 3);
            aboutCommand = new Command("About", 1, 4);
            otherProductsCommand = new Command("Other Products", 1, 5);
            FW.form = new Form(new String());
            FW.form.setCommandListener(FW.midlet);
            Display.getDisplay(FW.midlet).setCurrent(FW.form);
            FW.currentScreen = FW.form;
            FW.form.setTitle("Easycalc");
            FW.form.append(titleImage);
            FW.currentScreen.addCommand(forexCommand);
            FW.currentScreen.addCommand(backCommand);
            FW.currentScreen.addCommand(startCommand);
            FW.currentScreen.addCommand(exportCommand);
            FW.currentScreen.addCommand(helpCommand);
            FW.currentScreen.addCommand(otherProductsCommand);
            FW.currentScreen.addCommand(aboutCommand);
            // Other pending commands are consumed and ignored.
            do {
                Thread.sleep(100);
                selectedCommand = FW.pendingCommand;
                FW.pendingCommand = null;
            } while (selectedCommand != exportCommand & selectedCommand != forexCommand & selectedCommand != helpCommand
                    & selectedCommand != aboutCommand & selectedCommand != otherProductsCommand & selectedCommand != backCommand
                    & selectedCommand != startCommand & selectedCommand != calculatorCommand);
            if (selectedCommand == calculatorCommand) {
                showCalculator();
            }
            if (selectedCommand == forexCommand) {
                showForexRates();
            }
            if (selectedCommand == exportCommand) {
                exportData();
            }
            if (selectedCommand == aboutCommand) {
                showAbout();
            }
            if (selectedCommand == otherProductsCommand) {
                showOtherProducts();
            }
            if (selectedCommand == helpCommand) {
                showHelp();
            }
        } while (selectedCommand != backCommand & selectedCommand != startCommand);
    }

    /**
     * Allocates every shared array, fills the tables and restores the saved session. It then
     * alternates between the main menu and the calculator form until the main menu's Exit, and
     * finally saves and calls destroyApp.
     */
    private static void runApp() throws Exception {
        random = new Random();
        indexHolder = new int[25];
        mode = 0;
        lastIndex = 0;
        valueSlots = new int[26];
        encodedValues = new int[26];
        encodedInputs = new int[26];
        rateFields = new int[26];
        tokenNumbers = new int[26];
        // Row arrays have 27 slots: rows 1 to 20 are used, and processConversions also reads slot
        // 21, the row after the last.
        savedInputs = new String[27];
        indexHolder[0] = 0;
        do {
            savedInputs[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        savedLabels = new String[27];
        indexHolder[0] = 0;
        do {
            savedLabels[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        tokenValues = new String[27];
        indexHolder[0] = 0;
        do {
            tokenValues[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        labels = new String[27];
        indexHolder[0] = 0;
        do {
            labels[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        inputValues = new String[27];
        indexHolder[0] = 0;
        do {
            inputValues[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        currencyNames = new String[27];
        indexHolder[0] = 0;
        do {
            currencyNames[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        currencyCodes = new String[27];
        indexHolder[0] = 0;
        do {
            currencyCodes[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        currencyRates = new String[27];
        indexHolder[0] = 0;
        do {
            currencyRates[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 26);
        // Every table slot starts as an empty string, so the lookups in processConversions never
        // meet null.
        weightUnits = new String[20];
        indexHolder[0] = 0;
        do {
            weightUnits[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        weightFactors = new String[20];
        indexHolder[0] = 0;
        do {
            weightFactors[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        volumeUnits = new String[20];
        indexHolder[0] = 0;
        do {
            volumeUnits[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        volumeFactors = new String[20];
        indexHolder[0] = 0;
        do {
            volumeFactors[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        intervalNames = new String[20];
        indexHolder[0] = 0;
        do {
            intervalNames[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        intervalFactors = new String[20];
        indexHolder[0] = 0;
        do {
            intervalFactors[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        timeUnits = new String[20];
        indexHolder[0] = 0;
        do {
            timeUnits[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        timeFactors = new String[20];
        indexHolder[0] = 0;
        do {
            timeFactors[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        lengthUnits = new String[20];
        indexHolder[0] = 0;
        do {
            lengthUnits[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        lengthFactors = new String[20];
        indexHolder[0] = 0;
        do {
            lengthFactors[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 19);
        helpLines = new String[61];
        indexHolder[0] = 0;
        do {
            helpLines[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 60);
        tempText = new String();
        totalText = new String();
        lastRate = new String();
        forexDate = new String();
        paddingText = new String();
        statusText = new String();
        nowSeconds = 0;
        rateIndex = 0;
        presetIndex = 0;
        secondaryValue = 0;
        tertiaryValue = 0;
        powerResult = 0;
        spareNumber = 0;
        currentExpression = new String();
        // Each of these is a separate blank Command that is not added to any screen, so the
        // identity tests in the waiting loops cannot match it until a screen assigns a labelled
        // command to the field.
        backCommand = new Command(new String(), 1, 1);
        doneCommand = new Command(new String(), 1, 1);
        endCommand = new Command(new String(), 1, 1);
        selectedCommand = new Command(new String(), 1, 1);
        startCommand = new Command(new String(), 1, 1);
        clearAllCommand = new Command(new String(), 1, 1);
        calculatorCommand = new Command(new String(), 1, 1);
        helpCommand = new Command(new String(), 1, 1);
        aboutCommand = new Command(new String(), 1, 1);
        otherProductsCommand = new Command(new String(), 1, 1);
        overviewCommand = new Command(new String(), 1, 1);
        howToCommand = new Command(new String(), 1, 1);
        placeholderCommand = new Command(new String(), 1, 1);
        conversionsCommand = new Command(new String(), 1, 1);
        forexCommand = new Command(new String(), 1, 1);
        integerLockCommand = new Command(new String(), 1, 1);
        chainingCommand = new Command(new String(), 1, 1);
        index = 0;
        lastAppendIndex = 0;
        spareInt = 0;
        spareCounter = 0;
        lastInteger = 0;
        formItemIndex = 0;
        errorFlag = 0;
        pendingFlag = 0;
        chainFlag = 0;
        spareFlag = 0;
        calcPhase = 0;
        clearRequested = 0;
        // 1×1 images are created here; initUnitTables replaces them with the title and separator
        // resources.
        titleImage = Image.createImage(1, 1);
        separatorImage = Image.createImage(1, 1);
        listSelectCommand = new Command(new String(), 1, 1);
        presetsBackCommand = new Command(new String(), 1, 1);
        extraCommand = new Command(new String(), 1, 1);
        carryOverCommand = new Command(new String(), 1, 1);
        fieldConstraint = 0;
        integerLockMode = 0;
        presetsOn = 0;
        integerToggleCommand = new Command(new String(), 1, 1);
        presetCommand = new Command(new String(), 1, 1);
        menuCommand = new Command(new String(), 1, 1);
        tempCommand = new Command(new String(), 1, 1);
        fuelImperialIndex = 0;
        fuelMetricIndex = 0;
        bmiImperialIndex = 0;
        bmiMetricIndex = 0;
        diceIndex = 0;
        smokingIndex = 0;
        powerIndex = 0;
        trigIndex = 0;
        finalMenuIndex = 0;
        extraMenuIndex = 0;
        lastMenuIndex = 0;
        spareMenuIndex = 0;
        reserveMenuIndex = 0;
        backupMenuIndex = 0;
        appState = new AppState();
        appendedIndex = 0;
        entryBuffer = new String();
        pendingName = new String();
        address = new String();
        pageContent = new String();
        selectedPath = new String();
        httpResponseCode = 0;
        connectStatusCode = 0;
        parsedRate = 0;
        connectionHandle = 0;
        forexDoneCommand = new Command(new String(), 1, 1);
        altCommand = new Command(new String(), 1, 1);
        cancelCommand = new Command(new String(), 1, 1);
        forexBackCommand = new Command(new String(), 1, 1);
        retrieveForexCommand = new Command(new String(), 1, 1);
        rateUrls = new String[16];
        indexHolder[0] = 0;
        do {
            rateUrls[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 15);
        rateLabels = new String[16];
        indexHolder[0] = 0;
        do {
            rateLabels[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 15);
        listingText = new String();
        exportFileName = new String();
        rootDrive = new String();
        selectedDirectory = new String();
        fileBaseName = new String();
        outputText = new String();
        pendingCount = 0;
        fileEntries = new String[21];
        indexHolder[0] = 0;
        do {
            fileEntries[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 20);
        directoryEntries = new String[31];
        indexHolder[0] = 0;
        do {
            directoryEntries[indexHolder[0]] = new String();
            indexHolder[0]++;
        } while (indexHolder[0] <= 30);
        directoryCount = 0;
        lastRootIndex = 0;
        openCommand = new Command(new String(), 1, 1);
        spareCommand = new Command(new String(), 1, 1);
        listItemIndices = new int[31];
        clearRequested = 0;
        // Tables and currency names are filled first, so loadState only has to restore rows and
        // rates, and the forms have names to show.
        initUnitTables();
        initCurrencyNames();
        loadState();
        if ((currencyRates[4].compareTo("") == 0) & (currencyRates[5].compareTo("") == 0) & (currencyRates[0].compareTo("") == 0)) {
            initDefaults();
        }
        // A preset that was active at exit is rebuilt with its saved values (the +100 form).
        // clearRequested then makes the first calculator wait act as Clear All, which in preset
        // mode reloads the preset's starting values.
        if (presetsOn == -1) {
            setupCalculator(presetIndex + 100);
            clearRequested = -1;
        }
        do {
            showMainMenu();
            chainFlag = 0;
            // Each entry from the main menu starts in Numbers & Text mode, whatever was saved.
            integerLockMode = -1;
            if (selectedCommand != backCommand) {
                do {
                    doneCommand = new Command("Exit", 7, 1);
                    startCommand = new Command("Equals", 1, 1);
                    clearAllCommand = new Command("Clear All", 1, 2);
                    // The toggle command is labelled with the mode it switches to: while text is
                    // allowed (-1) it reads Integer Lock.
                    if (integerLockMode != 0) {
                        integerToggleCommand = new Command("Integer Lock", 1, 3);
                    } else {
                        integerToggleCommand = new Command("Numbers & Text", 1, 3);
                    }
                    if (presetsOn == 0) {
                        presetCommand = new Command("Presets", 1, 4);
                    } else {
                        presetCommand = new Command("Preset Off", 1, 4);
                    }
                    FW.form = new Form(new String());
                    FW.form.setCommandListener(FW.midlet);
                    Display.getDisplay(FW.midlet).setCurrent(FW.form);
                    FW.currentScreen = FW.form;
                    formItemIndex = FW.form.append("   ");
                    FW.currentScreen.addCommand(doneCommand);
                    FW.currentScreen.addCommand(startCommand);
                    FW.currentScreen.addCommand(clearAllCommand);
                    FW.currentScreen.addCommand(integerToggleCommand);
                    FW.currentScreen.addCommand(presetCommand);
                    totalText = new String(new StringBuffer().append("").append(currentExpression).toString());
                    FW.form.setTitle(new StringBuffer().append("Easycalc: Total= ").append(totalText).toString());
                    calcPhase = -1;
                    if (integerLockMode == 0) {
                        // Integer lock: round every field to a whole number
                        rateIndex = 1;
                        // Free mode rounds the number fields held in labels, preset mode the value
                        // fields held in inputValues; tokenValues follows in both cases.
                        while (10 >= rateIndex) {
                            if (presetsOn == 0) {
                                lastInteger = IntMath.fromFixed(IntMath.parseFixed(normalizeNumber(labels[rateIndex]), 10));
                                labels[rateIndex] = new StringBuffer().append(lastInteger).toString();
                                labels[rateIndex] = new StringBuffer().append("").append(StringUtil.parseInt(labels[rateIndex])).toString();
                                tokenValues[rateIndex] = labels[rateIndex];
                            } else {
                                lastInteger = IntMath.fromFixed(IntMath.parseFixed(normalizeNumber(inputValues[rateIndex]), 10));
                                inputValues[rateIndex] = new StringBuffer().append(lastInteger).toString();
                                inputValues[rateIndex] = new StringBuffer().append("").append(StringUtil.parseInt(inputValues[rateIndex])).toString();
                                tokenValues[rateIndex] = inputValues[rateIndex];
                            }
                            rateIndex++;
                        }
                    }
                    index = 1;
                    // Only ten rows get fields, although the arrays and the Equals loops cover 20.
                    while (10 >= index) {
                        if (integerLockMode == -1) {
                            fieldConstraint = 0;
                        } else {
                            fieldConstraint = 2;
                        }
                        // Free mode shows two fields per row: the number (captioned ':' and
                        // limited by fieldConstraint) and the operator or unit (any text). An
                        // empty number is shown as "0".
                        if (presetsOn == 0) {
                            if (labels[index].compareTo("") == 0) {
                                labels[index] = String.valueOf('0');
                            }
                            encodedValues[index] = FormItems.addTextField(String.valueOf(':'), labels[index], 30, fieldConstraint);
                            encodedInputs[index] = FormItems.addTextField(String.valueOf(':'), inputValues[index], 30, 0);
                        } else {
                            // Preset mode shows one value field per row, captioned by its label.
                            // Rows whose label is "0" are blanked, so unused rows show no caption.
                            if (labels[index].compareTo(String.valueOf('0')) == 0) {
                                labels[index] = "";
                                inputValues[index] = "";
                            }
                            encodedInputs[index] = FormItems.addTextField(labels[index], inputValues[index], 30, fieldConstraint);
                        }
                        index++;
                    }
                    calcPhase = 0;
                    lastAppendIndex = FW.form.append(new StringBuffer().append("Total: ").append(currentExpression).append((char) 10).toString());
                    int firstField = encodedValues[1];
                    String firstText = FormItems.getFieldText(encodedValues[1]);
                    FormItems.setFieldText(firstField, new StringBuffer().append("").append(firstText).toString());
                    Thread.sleep(40);
                    // Polls every 40 ms for one of the five calculator commands.
                    do {
                        selectedCommand = FW.pendingCommand;
                        FW.pendingCommand = null;
                        Thread.sleep(40);
                        if (clearRequested == -1) {
                            selectedCommand = clearAllCommand;
                            clearRequested = 0;
                        }
                    } while (selectedCommand != presetCommand & selectedCommand != integerToggleCommand & selectedCommand != doneCommand
                            & selectedCommand != startCommand & selectedCommand != clearAllCommand);
                    if (selectedCommand == integerToggleCommand) {
                        // XOR with all ones flips between 0 and -1. The toggle then runs as
                        // Equals, so the current field text is read and computed before the form
                        // is rebuilt with the new constraint.
                        integerLockMode ^= 0xffffffff;
                        selectedCommand = startCommand;
                    }
                    // In free mode, Clear All empties rows 1 to 20 and the total; in preset mode
                    // it reloads the preset's starting values instead.
                    if ((selectedCommand == clearAllCommand) & (presetsOn == 0)) {
                        currentExpression = new String("");
                        index = 1;
                        while (20 >= index) {
                            tokenValues[index] = "";
                            labels[index] = "";
                            tokenNumbers[index] = IntMath.toFixed(0);
                            inputValues[index] = "";
                            index++;
                        }
                    }
                    if ((selectedCommand == clearAllCommand) & (presetsOn == -1)) {
                        setupCalculator(presetIndex);
                    }
                    if (selectedCommand == presetCommand) {
                        // Opening the presets list first copies the rows with copyInputs.
                        if (presetsOn == 0) {
                            copyInputs();
                            FW.form = new Form(new String());
                            FW.form.setCommandListener(FW.midlet);
                            Display.getDisplay(FW.midlet).setCurrent(FW.form);
                            FW.currentScreen = FW.form;
                            formItemIndex = FW.form.append("   ");
                            Display.getDisplay(FW.midlet).setCurrent(FW.form);
                            FW.currentScreen = FW.form;
                            formItemIndex = FW.form.append("   ");
                            do {
                                FW.form = new Form(new String());
                                FW.form.setCommandListener(FW.midlet);
                                Display.getDisplay(FW.midlet).setCurrent(FW.form);
                                FW.currentScreen = FW.form;
                                Display.getDisplay(FW.midlet).setCurrent(FW.form);
                                FW.currentScreen = FW.form;
                                formItemIndex = FW.form.append("   ");
                                FW.list = new List("EasyCalc: Presets Menu", 3);
                                Display.getDisplay(FW.midlet).setCurrent(FW.list);
                                FW.currentScreen = FW.list;
                                FW.list.setCommandListener(FW.midlet);
                                presetsBackCommand = new Command("Back", 7, 1);
                                FW.currentScreen.addCommand(presetsBackCommand);
                                fuelImperialIndex = FW.list.append("Fuel Consumption Imperial", null);
                                fuelMetricIndex = FW.list.append("Fuel Consumption Metric", null);
                                bmiImperialIndex = FW.list.append("BMI Imperial", null);
                                bmiMetricIndex = FW.list.append("BMI Metric", null);
                                diceIndex = FW.list.append("Dice", null);
                                smokingIndex = FW.list.append("Smoking Calculator", null);
                                powerIndex = FW.list.append("Power Account", null);
                                trigIndex = FW.list.append("Trigonometry", null);
                                // Any command ends this wait, including the select command the
                                // list sends.
                                do {
                                    Thread.sleep(100);
                                    selectedCommand = FW.pendingCommand;
                                    FW.pendingCommand = null;
                                } while (selectedCommand != presetsBackCommand & selectedCommand != listSelectCommand & selectedCommand == null);
                                // A selection clears every row and the total before the chosen
                                // preset fills its labels and values, and presetIndex records the
                                // choice.
                                if (selectedCommand != presetsBackCommand) {
                                    currentExpression = new String("");
                                    index = 1;
                                    while (20 >= index) {
                                        tokenValues[index] = "";
                                        labels[index] = "";
                                        tokenNumbers[index] = IntMath.toFixed(0);
                                        inputValues[index] = "";
                                        index++;
                                    }
                                    if (FW.list.getSelectedIndex() == fuelImperialIndex) {
                                        setupCalculator(1);
                                        presetIndex = 1;
                                    }
                                    if (FW.list.getSelectedIndex() == fuelMetricIndex) {
                                        setupCalculator(2);
                                        presetIndex = 2;
                                    }
                                    if (FW.list.getSelectedIndex() == bmiImperialIndex) {
                                        setupCalculator(4);
                                        presetIndex = 4;
                                    }
                                    if (FW.list.getSelectedIndex() == bmiMetricIndex) {
                                        setupCalculator(3);
                                        presetIndex = 3;
                                    }
                                    if (FW.list.getSelectedIndex() == diceIndex) {
                                        setupCalculator(5);
                                        presetIndex = 5;
                                    }
                                    if (FW.list.getSelectedIndex() == smokingIndex) {
                                        setupCalculator(6);
                                        presetIndex = 6;
                                    }
                                    if (FW.list.getSelectedIndex() == powerIndex) {
                                        setupCalculator(7);
                                        presetIndex = 7;
                                    }
                                    if (FW.list.getSelectedIndex() == trigIndex) {
                                        setupCalculator(8);
                                        presetIndex = 8;
                                    }
                                }
                            } while (selectedCommand != presetsBackCommand & selectedCommand != listSelectCommand
                                    & !((selectedCommand != null) & (presetIndex != 0)));
                            // The list closes on Back or once a preset number is set; Back leaves
                            // the calculator in free mode.
                            presetsOn = -1;
                            if (selectedCommand == presetsBackCommand) {
                                presetsOn = 0;
                            }
                        } else {
                            // Preset Off returns to free mode and moves each row's value into its
                            // number field (labels), followed by one space, while the operator
                            // fields are emptied.
                            presetsOn = 0;
                            if (selectedCommand == presetCommand) {
                                index = 1;
                                while (20 >= index) {
                                    if (inputValues[index].length() < 21) {
                                        labels[index] = new StringBuffer().append(labels[index]).append("                             ").toString();
                                        paddingText = new String(labels[index].substring(0, 25 - (inputValues[index].length() + 3)));
                                    }
                                    paddingText = new String("");
                                    labels[index] = new StringBuffer().append(inputValues[index]).append((char) 32).append(paddingText).toString();
                                    inputValues[index] = "";
                                    index++;
                                }
                            }
                        }
                    }
                    // Equals in free mode: the number fields go to labels and, normalized, to
                    // tokenValues; the total is seeded as 0 + row 1; fixed-point values are
                    // parsed; the operator fields are read in lower case; and processConversions
                    // then links the rows.
                    if ((selectedCommand == startCommand) & (presetsOn == 0)) {
                        index = 1;
                        while (20 >= index) {
                            if (integerLockMode == -1) {
                                labels[index] = FormItems.getFieldText(encodedValues[index]);
                                tokenValues[index] = normalizeNumber(FormItems.getFieldText(encodedValues[index]));
                            } else {
                                labels[index] = new StringBuffer().append("").append(FormItems.getFieldText(encodedValues[index])).toString();
                            }
                            tokenValues[index] = normalizeNumber(FormItems.getFieldText(encodedValues[index]));
                            index++;
                        }
                        currentExpression = new String(calculate(String.valueOf('0'), tokenValues[1], String.valueOf('+')));
                        index = 1;
                        while (20 >= index) {
                            tokenNumbers[index] = IntMath.parseFixed(tokenValues[index], 10);
                            index++;
                        }
                        index = 1;
                        while (20 >= index) {
                            inputValues[index] = new String(FormItems.getFieldText(encodedInputs[index])).toLowerCase();
                            index++;
                        }
                        processConversions();
                    }
                    // Equals in preset mode reads the value fields into inputValues and
                    // tokenValues, parses them, and lets computeResults fill the calculated rows
                    // for presetIndex.
                    if ((selectedCommand == startCommand) & (presetsOn == -1)) {
                        index = 1;
                        while (20 >= index) {
                            if (integerLockMode == -1) {
                                inputValues[index] = FormItems.getFieldText(encodedInputs[index]);
                                tokenValues[index] = normalizeNumber(FormItems.getFieldText(encodedInputs[index]));
                            } else {
                                inputValues[index] = new StringBuffer().append("").append(FormItems.getFieldText(encodedInputs[index])).toString();
                            }
                            tokenValues[index] = normalizeNumber(FormItems.getFieldText(encodedInputs[index]));
                            index++;
                        }
                        currentExpression = new String(calculate(String.valueOf('0'), tokenValues[1], String.valueOf('+')));
                        index = 1;
                        while (20 >= index) {
                            tokenNumbers[index] = IntMath.parseFixed(tokenValues[index], 10);
                            index++;
                        }
                        computeResults(presetIndex);
                    }
                } while (selectedCommand != doneCommand);
            }
        } while (selectedCommand != backCommand);
        // Makes tokenValues equal to labels before saving, the same state loadState leaves them
        // in.
        index = 1;
        while (20 >= index) {
            tokenValues[index] = labels[index];
            index++;
        }
        selectedCommand = endCommand;
        // An exception skips this point; run() then saves.
        saveState();
        // Reached only through the main menu's Exit; destroyApp is called after the save whatever
        // its outcome.
        FW.midlet.destroyApp(true);
    }
}
