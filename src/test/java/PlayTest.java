import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    /** A wave enemy of the given type, on screen at (x, y). */
    static Enemy enemy(int slot, int type, int x, int y) {
        AlienAttackCanvas c = Phone.canvas;
        Enemy e = new Enemy(x, 0, type, -10, c);
        e.setY(y);
        e.resetState(true);
        c.enemies[slot] = e;
        return e;
    }

    /** Fires a kind-10 shot that reaches (x, y) on the next tick. */
    static Shot shot(int x, int y) {
        Shot s = Phone.canvas.player.shots[0];
        s.setEnabled(true);
        s.setKind(10);
        s.setWidth(10);
        s.setHeight(11);
        s.setX(x);
        s.setY(y + 12);
        return s;
    }

    @Test
    public void planeMovesShootsKillsAndBombs() throws Exception {
        AlienAttackCanvas c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        Player p = c.player;
        // keep the plane out of harm's way and the wave table quiet
        p.startFlash(600000);
        Phone.set(c, "scrollY", 60000);

        int x = p.getX();
        c.keyPressed(Phone.LEFT);
        Phone.tick(1);
        assertEquals(x - 5, p.getX());
        Phone.tick(20);
        int edge = p.getX();
        assertTrue(edge <= 0 && edge > -5);
        c.keyReleased(Phone.LEFT);
        int y = p.getY();
        c.keyPressed(Phone.UP);
        Phone.tick(1);
        assertEquals(edge, p.getX());
        assertEquals(y - 5, p.getY());
        c.keyReleased(Phone.UP);
        Phone.tick(1);
        assertEquals(y - 5, p.getY());

        // auto-fire: once the weapon's interval has passed a shot appears above the plane and climbs
        Phone.set(c, "lastShotTime", 0L);
        Phone.tick(1);
        Shot first = null;
        for (int i = 0; i < p.shots.length && first == null; i++) {
            if (p.shots[i].isAlive()) {
                first = p.shots[i];
            }
        }
        assertTrue(first != null);
        int shotY = first.getY();
        assertTrue(shotY < p.getY());
        Phone.tick(1);
        assertTrue(first.getY() < shotY);

        AlienAttackCanvas.autoFire = false;
        for (int i = 0; i < p.shots.length; i++) {
            p.shots[i].setActive(false);
        }
        Enemy e = enemy(0, 0, 60, 30);
        shot(62, 32);
        Phone.tick(1);
        assertEquals(30, e.getHealth());
        assertTrue(e.isFlashing());
        e.takeDamage(20);
        int score = Phone.num("score");
        shot(e.getX() + 2, e.getY() + 2);
        Phone.tick(1);
        assertTrue(e.isDead());
        assertEquals(score + 300, Phone.num("score"));

        // bomb: one fewer, bullets cleared, enemies on screen hurt
        Enemy big = enemy(1, 5, 20, 20);
        Enemy2 bullet = c.enemies2[0];
        bullet.setActive(true);
        bullet.setX(60);
        bullet.setY(60);
        bullet.setPath(60, 60, 60, 60);
        c.keyPressed(48);
        assertEquals(2, Phone.num("bombs"));
        assertFalse(bullet.isAlive());
        assertTrue(big.isDead());
        assertEquals(score + 800, Phone.num("score"));

        // diagonal keys in a row only move the plane
        Phone.press(49);
        Phone.press(57);
        Phone.press(52);
        Phone.press(57);
        assertEquals(14, Phone.state());
        assertEquals(2, Phone.num("bombs"));
    }
}
