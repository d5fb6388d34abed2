/*
 * Checks the pause screen, state 5. Hiding the canvas pauses and showing it resumes, and FIRE
 * resumes without restarting the state's clock. Its entries toggle sound and auto-fire, saving the
 * flag byte each time, or quit to state 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseMenuEntriesAndHiding() throws Exception {
        AlienAttackCanvas c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        c.hideNotify();
        assertEquals(5, Phone.state());
        c.showNotify();
        assertEquals(14, Phone.state());

        Phone.press(Phone.SOFT_LEFT);
        assertEquals(5, Phone.state());
        // FIRE is sent straight to keyPressed. stateChanged must stay false and stateStartTime
        // keep its value, so play's timing is not reset.
        long started = (Long) Phone.get(c, "stateStartTime");
        c.keyPressed(Phone.FIRE);
        assertEquals(14, Phone.state());
        assertFalse((Boolean) Phone.get(c, "stateChanged"));
        Phone.tick(1);
        assertEquals(started, Phone.get(c, "stateStartTime"));

        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertFalse(AlienAttackCanvas.soundEnabled);
        // Flag byte 3 with sound off, then 2 once auto-fire is off: vibration is bit 2 and
        // auto-fire bit 1.
        assertEquals(3, Phone.record()[0]);
        Phone.press(56);
        Phone.press(53);
        assertFalse(AlienAttackCanvas.autoFire);
        assertEquals(2, Phone.record()[0]);
        // One more DOWN reaches the quit entry.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.state());
    }
}
