/*
 * Tests Export All Data against a temporary file system. The drive list, the folder list and the
 * filename box lead to a file that the test reads back from disk, and an empty root or a bad name
 * ends in the File Error alert. Both tests start and end on the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExportTest {

    private static File roots;

    // The host's roots are the folders under user.home/.microemulator/filesystem: c/ with three
    // folders, e/ empty.
    @BeforeClass
    public static void start() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        roots = new File(home, ".microemulator/filesystem");
        assertTrue(new File(roots, "c/docs").mkdirs() && new File(roots, "c/notes").mkdirs() && new File(roots, "c/misc").mkdirs()
                && new File(roots, "e").mkdirs());
        // This is set before Host.start so that the host's roots are these folders.
        System.setProperty("user.home", home.getPath());
        Host.start();
    }

    /**
     * Joins the entries of the list on screen, each followed by '|', so they can be split and
     * sorted.
     */
    private static String entries() {
        List list = (List) Host.screen();
        StringBuffer entries = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            entries.append(list.getString(i)).append('|');
        }
        return entries.toString();
    }

    @Test
    public void exportWritesTheRowsAndRatesToTheChosenFolder() throws Exception {
        Host.press("Start");
        Host.await("Easycalc: Total=", false);
        Host.row(1, "6", "+");
        Host.row(2, "7", "=");
        Host.press("Equals");
        Host.await("Easycalc: Total= 13");
        Host.press("Exit");
        Host.await("Easycalc");
        Host.press("Export All Data");
        Host.await("Select a Drive");
        Host.choose("c/");
        Host.await("Select a directory");
        String[] folders = entries().split("\\|");
        // The entries are sorted so that the check does not depend on the listing order; folders
        // keep their trailing '/'.
        Arrays.sort(folders);
        assertEquals("[docs/, misc/, notes/]", Arrays.toString(folders));
        Host.choose("notes/");
        Host.await("Enter the Filename");
        ((TextBox) Host.screen()).setString("mydata");
        Host.press("OK");
        Host.await("File Success");
        // The name typed as mydata is written as mydata.txt in the chosen folder.
        File written = new File(roots, "c/notes/mydata.txt");
        String text = new String(Files.readAllBytes(written.toPath()));
        // Lines end in "\n\r". The rows come out as typed, each value and operator on its own
        // line, followed by the 13 that '=' wrote into row 3.
        assertTrue(text, text.startsWith("Easycalc 1.9\n\r\n\rValues:\n\r\n\r6\n\r+\n\r7\n\r=\n\r13\n\r"));
        assertTrue(text, text.contains("Forex Rates:\n\rDate: 5/9/2008\n\rEuros (EUR)   0.703\n\r"));
        assertTrue(text, text.endsWith("Other (OTR)   1.0000\n\r"));
        Host.press("OK");
        Host.await("Easycalc");
    }

    @Test
    public void anEmptyRootOrAFileThatCantBeWrittenGivesTheErrorAlert() throws Exception {
        Host.press("Export All Data");
        Host.await("Select a Drive");
        // e/ holds no folders, so picking it goes to File Error rather than to the folder list.
        Host.choose("e/");
        Host.await("File Error");
        Host.press("OK");
        Host.await("Easycalc");
        assertEquals("Easycalc", Host.screen().getTitle());
        // A '/' in the name points into a folder that isn't there.
        Host.press("Export All Data");
        Host.await("Select a Drive");
        Host.choose("c/");
        Host.await("Select a directory");
        Host.choose("docs/");
        Host.await("Enter the Filename");
        ((TextBox) Host.screen()).setString("rates 12/18");
        Host.press("OK");
        Host.await("File Error");
        // Nothing is left in docs after the failed write.
        assertTrue(new File(roots, "c/docs").list().length == 0);
        Host.press("OK");
        Host.await("Easycalc");
    }
}
