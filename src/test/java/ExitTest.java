/*
 * Checks that the main-menu entry reached by UP from NEW GAME, where the cursor wraps to the last
 * entry, ends the MIDlet so MicroEmulator no longer reports it as current.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitGameEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.toMenu();
        assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.press(Phone.UP);
        Phone.tick(5);
        Phone.press(Phone.FIRE);
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
