/*
 * Opens settings from the main menu and toggles sound, vibration and auto-fire with FIRE,
 * SOFT_LEFT and keys 8 and 5. Checks the flag byte saved after the changes, that back after a hide
 * returns to the main menu, and that a new canvas loads the saved flags.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void togglesAreSavedAndReadBack() throws Exception {
        Phone.start();
        Phone.toMenu();
        Phone.press(Phone.DOWN);
        Phone.tick(5);
        Phone.press(Phone.FIRE);
        assertEquals(102, Phone.state());
        Phone.press(Phone.FIRE);
        assertFalse(AlienAttackCanvas.soundEnabled);
        Phone.press(Phone.DOWN);
        // DOWN then SOFT_LEFT toggles the second entry, vibration. Key 8 then FIRE toggles the
        // third, auto-fire.
        Phone.press(Phone.SOFT_LEFT);
        assertFalse(AlienAttackCanvas.vibrationEnabled);
        Phone.press(56);
        Phone.press(Phone.FIRE);
        assertFalse(AlienAttackCanvas.autoFire);
        // With all three off, the flag byte is 0.
        assertEquals(0, Phone.record()[0]);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(AlienAttackCanvas.vibrationEnabled);
        // a call that hides the screen leaves back pointing at the main menu
        Phone.canvas.hideNotify();
        Phone.canvas.showNotify();
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(4, Phone.state());

        // Setting the opposite values first shows that the new canvas's constructor replaces them
        // with the saved ones.
        AlienAttackCanvas.soundEnabled = true;
        AlienAttackCanvas.vibrationEnabled = false;
        AlienAttackCanvas.autoFire = true;
        new AlienAttackCanvas(Phone.midlet);
        assertFalse(AlienAttackCanvas.soundEnabled);
        assertTrue(AlienAttackCanvas.vibrationEnabled);
        assertFalse(AlienAttackCanvas.autoFire);
    }
}
