/*
 * Drives both ways a level can end and what follows. Level 1 ends when its boss is weakened and
 * leaves; level 2 ends when its boss is killed. After each comes the bonus and, from level 6, the
 * win text that ends at state 50.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelEndTest {
    @Test
    public void bossConditionBonusNextLevelAndWin() throws Exception {
        AlienAttackCanvas c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        // Auto-fire off, a ten-minute flash and a high scrollY keep stray shots, hits and new
        // waves out of the numbers checked.
        AlienAttackCanvas.autoFire = false;
        c.player.startFlash(600000);
        Phone.set(c, "scrollY", 60000);

        // level 1 ends when its boss drops below 1500 health and has left the screen
        Enemy boss = PlayTest.enemy(10, 101, 40, -30);
        // 995 damage plus the 10 of a kind-10 shot take the boss under the mark, and the hit
        // scores 10000.
        boss.takeDamage(995);
        PlayTest.shot(boss.getX() + 20, boss.getY() + 5);
        Phone.tick(1);
        assertEquals(10000, Phone.num("score"));
        Phone.tick(1);
        assertEquals(14, Phone.state());
        // Setting bossBeatenTime 8001 ms back lets play go from 14 on to 18 on the next tick.
        Phone.set(c, "bossBeatenTime", System.currentTimeMillis() - 8001);
        Phone.tick(1);
        assertEquals(18, Phone.state());
        Phone.tick(3);
        assertEquals(20, Phone.state());
        // The bonus adds 3 × 1000 and 3 × 500 to the 10000, giving 14500; the level-2 total below
        // builds on it.
        assertEquals(10000 + 3 * 1000 + 3 * 500, Phone.num("score"));
        Phone.age(3501);
        Phone.tick(3);
        assertEquals(2, Phone.num("level"));
        assertEquals(13, Phone.state());

        // level 2 ends 4 s after its boss is killed; after the bonus of level 6 comes the win text
        Phone.press(Phone.FIRE);
        c.player.startFlash(600000);
        Phone.set(c, "scrollY", 60000);
        boss = PlayTest.enemy(10, 102, 40, 10);
        // 2990 damage leaves the level-2 boss one kind-10 shot from death, and its kill adds 20000
        // to 14500.
        boss.takeDamage(2990);
        PlayTest.shot(boss.getX() + 20, boss.getY() + 5);
        Phone.tick(1);
        assertTrue(boss.isDead());
        assertEquals(14500 + 20000, Phone.num("score"));
        // Level 2 needs only 4001 ms here, against 8001 ms for level 1.
        Phone.set(c, "bossBeatenTime", System.currentTimeMillis() - 4001);
        Phone.tick(4);
        assertEquals(20, Phone.state());
        // With level set to 6, the end of the bonus leads to state 40 instead of level 7.
        Phone.set(c, "level", 6);
        Phone.age(3501);
        Phone.tick(3);
        assertEquals(40, Phone.state());
        // State 40 runs on its own; up to 300 ticks are allowed before state 50 must be reached.
        for (int i = 0; i < 300 && Phone.state() == 40; i++) {
            Phone.tick(1);
        }
        assertEquals(50, Phone.state());
    }
}
