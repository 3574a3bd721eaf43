/*
 * Walks the main menu from a fresh start. It checks that an image item comes first and that the
 * command labels appear in order. It then steps through every help page, checking the text each
 * one opens with, visits About and Other Products, returns with Back each time, and exits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsToTheMainMenuOpensItsScreensAndExits() throws Exception {
        Host.start();
        assertTrue(Host.form().get(0) instanceof ImageItem);
        assertEquals("Exit|Start|Set Forex Rates|Export All Data|Help|About|Other Products|", Host.labels());
        Host.press("Help");
        Host.await("Easycalc: Help");
        assertTrue(Host.text().startsWith("Overview:"));
        // Pages and heads pair by index: pressing "How to calculate" shows text headed "Start:",
        // and the last press returns to Overview.
        String[] pages = {"How to calculate", "Conversions", "Integer Lock", "Chaining Conversions", "Presets", "Vocabulary",
                "Export All Data", "Overview"};
        String[] heads = {"Start:", "Conversions:", "Integer Lock:", "Chaining Conversions:", "Presets:", "Vocabulary:",
                "Export All Data:", "Overview:"};
        for (int i = 0; i < pages.length; i++) {
            Host.press(pages[i]);
            Host.await("Easycalc: Help");
            assertTrue(pages[i], Host.text().startsWith(heads[i]));
        }
        // Back from any help page returns to the main menu, not to the previous page.
        Host.press("Back");
        Host.await("Easycalc");
        Host.press("About");
        Host.await("Easycalc: About");
        Host.press("Back");
        Host.await("Easycalc");
        Host.press("Other Products");
        Host.await("Northpine: Other Products");
        Host.press("Back");
        Host.await("Easycalc");
        Host.press("Exit");
        Host.awaitEnd();
    }
}
