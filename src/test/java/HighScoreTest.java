/*
 * Plays to game over with a chosen score and follows the high-score path. A new top score is kept
 * in hiScore and in the record store, and can then be opened from the menu. A lower score leaves
 * both alone. A new canvas reads the kept score back from the record.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTest {
    /**
     * Ends a game at once: one life, no credits, the wave table quiet, and a bullet on the plane.
     * FIRE after game over then leads on without a continue screen.
     */
    private static void gameOverWith(int score) {
        AlienAttackCanvas c = Phone.canvas;
        Phone.set(c, "scrollY", 60000);
        Phone.set(c, "credits", 0);
        Phone.set(c, "lives", 1);
        Phone.set(c, "score", score);
        LivesTest.hit();
        Phone.tick(2);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void newTopScoreIsSavedShownAndReadBack() throws Exception {
        AlienAttackCanvas c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        gameOverWith(0x123456);
        assertEquals(50, Phone.state());
        assertEquals(0x123456, AlienAttackCanvas.hiScore);
        byte[] r = Phone.record();
        // The score sits big-endian in bytes 1 to 3, after the flag byte 0.
        assertEquals(0x12, r[1]);
        assertEquals(0x34, r[2]);
        assertEquals(0x56, r[3]);

        // Ages the game-over state past 5 s and the next one past 3 s to reach the main menu.
        Phone.age(5001);
        Phone.tick(2);
        Phone.age(3001);
        Phone.tick(2);
        assertEquals(4, Phone.state());
        Phone.press(Phone.UP);
        Phone.tick(5);
        Phone.press(Phone.UP);
        Phone.tick(5);
        Phone.press(Phone.FIRE);
        // Two UP moves from NEW GAME at index 0 wrap through 5 to 4, which opens screen 103.
        assertEquals(103, Phone.state());

        // a lower score is not kept, and the game returns to the title
        Phone.press(Phone.SOFT_RIGHT);
        // SOFT_RIGHT leaves screen 103, and two DOWN moves take the cursor from 4 through 5 back
        // to NEW GAME at 0.
        Phone.press(Phone.DOWN);
        Phone.tick(5);
        Phone.press(Phone.DOWN);
        Phone.tick(5);
        Phone.toPlay();
        gameOverWith(1000);
        assertEquals(2, Phone.state());
        assertEquals(0x56, Phone.record()[3]);

        // Clearing hiScore before building a new canvas shows that its constructor loads the kept
        // score.
        AlienAttackCanvas.hiScore = 0;
        new AlienAttackCanvas(Phone.midlet);
        assertEquals(0x123456, AlienAttackCanvas.hiScore);
    }
}
