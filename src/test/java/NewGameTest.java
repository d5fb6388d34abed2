/*
 * Follows NEW GAME from the main menu through states 11, 12 and 13 into play (14). Checks the
 * counts a new game starts with and where the plane is put.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void storyLoadingAndBriefingLeadIntoPlay() throws Exception {
        Phone.start();
        Phone.toMenu();
        Phone.press(Phone.FIRE);
        Phone.tick(2);
        assertEquals(11, Phone.state());
        Phone.press(Phone.FIRE);
        assertEquals(12, Phone.state());
        assertEquals(1, Phone.num("level"));
        assertEquals(3, Phone.num("lives"));
        assertEquals(3, Phone.num("bombs"));
        assertEquals(3, Phone.num("credits"));
        Phone.tick(2);
        assertEquals(13, Phone.state());
        Phone.press(Phone.FIRE);
        assertEquals(14, Phone.state());
        // the plane starts centred, fully on screen at the bottom
        Player p = Phone.canvas.player;
        // On Phone's 128 by 128 screen, the plane's bottom edge is at 128 and its middle at x 64.
        assertEquals(128, p.getY() + p.getHeight());
        assertEquals(64, p.getX() + p.getWidth() / 2);
    }
}
