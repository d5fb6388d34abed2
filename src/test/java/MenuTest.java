/*
 * Walks the main menu. UP and DOWN wrap between indexes 0 and 5, and keys 2 and 8 move the cursor
 * as well. FIRE, 5 or SOFT_LEFT open the entry at the cursor, and SOFT_RIGHT brings back state 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
    private static void step(int key) {
        Phone.press(key);
        Phone.tick(5);
    }

    private static void openAndBack(int key, int screen) {
        Phone.press(key);
        assertEquals(screen, Phone.state());
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(4, Phone.state());
    }

    @Test
    public void entriesWrapAndOpenTheirScreens() throws Exception {
        Phone.start();
        Phone.toMenu();
        assertEquals(4, Phone.state());
        step(Phone.UP);
        assertEquals(5, Phone.num("menuIndex"));
        step(Phone.DOWN);
        assertEquals(0, Phone.num("menuIndex"));
        step(56);
        assertEquals(1, Phone.num("menuIndex"));
        // Indexes 1 to 4 open screens 102, 104, 105 and 103. Index 4 is reached from 3 by two DOWN
        // moves to 5, then key 2 back up to 4.
        openAndBack(Phone.FIRE, 102);
        step(Phone.DOWN);
        openAndBack(53, 104);
        step(Phone.DOWN);
        openAndBack(Phone.SOFT_LEFT, 105);
        step(Phone.DOWN);
        step(Phone.DOWN);
        step(50);
        assertEquals(4, Phone.num("menuIndex"));
        openAndBack(Phone.FIRE, 103);
    }
}
