/*
 * Checks what losing a life does. A hit kills the plane; a second later it comes back with one
 * life fewer, bombs back to three and weapon 10. Losing the last life leads to game over (38) and
 * the continue screen (45). YES there restarts with fresh counts and one credit fewer, and NO goes
 * on to state 50.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LivesTest {
    /** An enemy bullet resting on the plane, and the plane open to it. */
    static Enemy2 hit() {
        // Bullet slot 0 is given state 10 and a path from its own spot to itself, so it rests on
        // the plane until the next tick checks the hit. Flashing is cleared, since a flashing
        // plane is spared.
        AlienAttackCanvas c = Phone.canvas;
        Player p = c.player;
        Phone.set(p, "flashing", false);
        Enemy2 b = c.enemies2[0];
        b.setActive(true);
        b.setState(10);
        b.setWidth(4);
        b.setHeight(4);
        b.setX(p.getX() + 5);
        b.setY(p.getY() + 5);
        b.setPath(b.getX(), b.getY(), b.getX(), b.getY());
        return b;
    }

    /**
     * Keeps the wave table quiet and makes the plane flash for 600000 ms, ten minutes, so nothing
     * else reaches it.
     */
    private static void play() {
        Phone.set(Phone.canvas, "scrollY", 60000);
        Phone.canvas.player.startFlash(600000);
    }

    @Test
    public void respawnGameOverAndContinue() throws Exception {
        AlienAttackCanvas c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        play();
        Player p = c.player;
        Phone.set(c, "bombs", 1);
        // One bomb and weapon 20 make the respawn's reset visible: bombs go back to 3 and the
        // weapon to 10.
        p.setWeaponType(20);
        hit();
        Phone.tick(1);
        assertTrue(p.isDead());
        assertEquals(3, Phone.num("lives"));
        // Setting hitTime 1001 ms back lets the respawn happen on the next tick.
        Phone.set(c, "hitTime", System.currentTimeMillis() - 1001);
        Phone.tick(1);
        assertFalse(p.isDead());
        assertTrue(p.isAlive());
        assertEquals(2, Phone.num("lives"));
        assertEquals(3, Phone.num("bombs"));
        assertEquals(10, p.getWeaponType());

        // the last life: game over, then the continue screen
        Phone.set(c, "lives", 1);
        Phone.set(c, "score", 5000);
        hit();
        Phone.tick(2);
        assertEquals(38, Phone.state());
        assertEquals(0, Phone.num("lives"));
        // SOFT_LEFT on the continue screen restarts at state 12 with score 0, and credits go from
        // 3 to 2.
        Phone.press(Phone.FIRE);
        assertEquals(45, Phone.state());
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(12, Phone.state());
        assertEquals(0, Phone.num("score"));
        assertEquals(3, Phone.num("lives"));
        assertEquals(3, Phone.num("bombs"));
        assertEquals(2, Phone.num("credits"));
        assertTrue(p.isAlive());

        // game over again; its timer leads to the continue screen, and NO to the high-score check
        Phone.tick(2);
        Phone.press(Phone.FIRE);
        // As in Phone.toPlay, two ticks and FIRE lead from 12 into play at 14.
        assertEquals(14, Phone.state());
        play();
        Phone.set(c, "lives", 1);
        hit();
        Phone.tick(2);
        // Ageing game over by 8001 ms lets its own timer open the continue screen without a key.
        Phone.age(8001);
        Phone.tick(2);
        assertEquals(45, Phone.state());
        c.keyPressed(Phone.SOFT_RIGHT);
        assertEquals(50, Phone.state());
    }
}
