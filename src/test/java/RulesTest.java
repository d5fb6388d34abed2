/*
 * Starts one game on level 1 that every test here shares. Before each test it clears enemies,
 * bullets and shots, quiets the wave table and turns auto-fire off. Each test then checks one
 * rule: text wrapping, the settings record, damage per shot kind, hits on a flashing or shielded
 * plane, fire rates, the homing bullet, and the carrier's items.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, checked in play on level 1. */
public class RulesTest {
    static AlienAttackCanvas c;
    static Player p;

    /**
     * Runs once, so every test works on the same canvas and plane and must leave them where
     * quiet() can reset them.
     */
    @BeforeClass
    public static void play() throws Exception {
        c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        p = c.player;
    }

    @Before
    public void quiet() {
        AlienAttackCanvas.autoFire = false;
        Phone.set(c, "scrollY", 60000);
        for (int i = 0; i < c.enemies.length; i++) {
            c.enemies[i].setActive(false);
        }
        for (int i = 0; i < c.enemies2.length; i++) {
            c.enemies2[i].setActive(false);
        }
        clearShots();
        // Clearing respawning and setting the plane alive, not destroyed and unshielded undo a
        // death or shield left by an earlier test. The ten-minute flash keeps it safe until a test
        // clears it.
        Phone.set(c, "respawning", false);
        p.setActive(true);
        p.setDestroyed(false);
        p.setShielded(false);
        p.startFlash(600000);
    }

    private static void clearShots() {
        for (int i = 0; i < p.shots.length; i++) {
            p.shots[i].setActive(false);
        }
    }

    private static int shotsInAir() {
        int n = 0;
        for (int i = 0; i < p.shots.length; i++) {
            if (p.shots[i].isAlive()) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void wrapTextBreaksAtTheLastSpaceOfEachWindow() {
        // Width 18 cuts a window of 18 characters and breaks at its last space. "The exploration
        // on" has spaces at 3 and 15, so the line ends at 15. The rest, "on Mars has trigge",
        // breaks at 11. "triggered a war" has 15 characters and fits whole. An empty string gives
        // no lines.
        Vector lines = c.wrapText("The exploration on Mars has triggered a war", 18);
        assertEquals(3, lines.size());
        assertEquals("The exploration", lines.elementAt(0));
        assertEquals("on Mars has", lines.elementAt(1));
        assertEquals("triggered a war", lines.elementAt(2));
        assertEquals(1, c.wrapText("Well Done!", 18).size());
        assertEquals(0, c.wrapText("", 18).size());
    }

    @Test
    public void settingsRecordHoldsFlagBitsAndA24BitScore() throws Exception {
        // Flag bits: sound 4, vibration 2, auto-fire 1, so sound and auto-fire on give 5. Only the
        // low 24 bits of 0x1ABCDEF are stored, as AB CD EF, so it reads back as 0xABCDEF.
        AlienAttackCanvas.soundEnabled = true;
        AlienAttackCanvas.vibrationEnabled = false;
        AlienAttackCanvas.autoFire = true;
        AlienAttackCanvas.hiScore = 0x1ABCDEF;
        c.saveSettings();
        byte[] r = Phone.record();
        assertEquals(5, r[0]);
        assertEquals((byte) 0xAB, r[1]);
        assertEquals((byte) 0xCD, r[2]);
        assertEquals((byte) 0xEF, r[3]);

        AlienAttackCanvas.soundEnabled = false;
        AlienAttackCanvas.vibrationEnabled = true;
        c.loadSettings();
        assertTrue(AlienAttackCanvas.soundEnabled);
        assertFalse(AlienAttackCanvas.vibrationEnabled);
        assertTrue(AlienAttackCanvas.autoFire);
        assertEquals(0xABCDEF, AlienAttackCanvas.hiScore);
        AlienAttackCanvas.autoFire = false;
    }

    @Test
    public void damageFollowsTheShotKindAndBoss104OnlyInPhaseZero() throws Exception {
        // Each row is a shot kind and the damage it does: 10 for kinds 10 and 21 to 23, 40 for
        // kind 30, 100 for 41 and 42. The boss is put back at (40, 20) each round, so the shot set
        // 12 pixels under (60, 28) reaches it on the next tick.
        Enemy boss = PlayTest.enemy(10, 101, 40, 20);
        int[][] kinds = { { 10, 10 }, { 21, 10 }, { 22, 10 }, { 23, 10 }, { 30, 40 }, { 41, 100 }, { 42, 100 } };
        for (int i = 0; i < kinds.length; i++) {
            boss.setX(40);
            boss.setY(20);
            int health = boss.getHealth();
            Shot s = PlayTest.shot(60, 28);
            s.setKind(kinds[i][0]);
            Phone.tick(1);
            assertEquals("kind " + kinds[i][0], health - kinds[i][1], boss.getHealth());
            assertFalse(s.isAlive());
        }

        c.bossParts[0] = Image.createImage("/boss04_02.png");
        Enemy core = PlayTest.enemy(10, 104, 0, 20);
        // In phase 3 the shot is used up and health stays at 1700. In phase 0 the same shot takes
        // 10, leaving 1690.
        Phone.set(core, "phase", 3);
        Shot s = PlayTest.shot(60, 28);
        Phone.tick(1);
        assertEquals(1700, core.getHealth());
        assertFalse(s.isAlive());
        Phone.set(core, "phase", 0);
        PlayTest.shot(60, 28);
        Phone.tick(1);
        assertEquals(1690, core.getHealth());
    }

    @Test
    public void hitsSpareAFlashingPlaneAndAShieldTakesThree() {
        // A flashing plane is spared, but the bullet that touched it is still used up.
        Enemy2 b = LivesTest.hit();
        p.startFlash(600000);
        Phone.tick(1);
        assertFalse(p.isDead());
        assertFalse(b.isAlive());

        p.setShielded(true);
        // A shield with cooldown 3 takes three hits. hit() clears the flash each round so every
        // hit lands: the cooldown falls by one, a flash starts, and the shield drops once the
        // cooldown reaches 0.
        p.setCooldown(3);
        for (int i = 2; i >= 0; i--) {
            LivesTest.hit();
            Phone.tick(1);
            assertEquals(i, p.getCooldown());
            assertEquals(i > 0, p.isShielded());
            assertTrue(p.isFlashing());
        }
        assertFalse(p.isDead());

        // a beam stays in play after it touches the plane; an enemy's body hurts as a bullet does
        b = LivesTest.hit();
        b.setState(60);
        Phone.tick(1);
        assertTrue(b.isAlive());
        // The flash is cleared by hand because this enemy is placed straight on the plane, not
        // through hit().
        Phone.set(p, "flashing", false);
        b.setActive(false);
        PlayTest.enemy(0, 0, p.getX(), p.getY());
        Phone.tick(1);
        assertTrue(p.isDead());
    }

    @Test
    public void fireRatesFollowTheWeaponType() {
        AlienAttackCanvas.autoFire = true;
        // Each row is weapon type, fire interval in ms and shots per volley. 50 ms short of the
        // interval nothing fires; 1 ms past it, weapon 10 fires 1 shot, 20 fires 3 and 30 fires 1.
        int[][] rates = { { 10, 150, 1 }, { 20, 400, 3 }, { 30, 550, 1 } };
        for (int i = 0; i < rates.length; i++) {
            p.setWeaponType(rates[i][0]);
            clearShots();
            Phone.set(c, "lastShotTime", System.currentTimeMillis() - rates[i][1] + 50);
            Phone.tick(1);
            assertEquals(0, shotsInAir());
            Phone.set(c, "lastShotTime", System.currentTimeMillis() - rates[i][1] - 1);
            Phone.tick(1);
            assertEquals("weapon " + rates[i][0], rates[i][2], shotsInAir());
        }
        // quiet() leaves the weapon alone, so it goes back to 10 here.
        p.setWeaponType(10);
    }

    @Test
    public void homingBulletTurnsOnlyAsOftenAsItsSpeed() {
        // With speed 2, the bullet re-aims on the first and third updates only. It turns from 10
        // to 80 toward the plane at (100, 100), then to 20 once the plane is at (0, 100). It keeps
        // 20 on the fourth update though the plane has moved again, and moveCount reads 1 after
        // two updates and 2 after four.
        Enemy2 b = c.enemies2[0];
        b.setActive(true);
        b.setState(30);
        b.setDirection(10);
        b.setSpeed(2);
        b.setX(60);
        b.setY(10);
        p.setX(100);
        p.setY(100);
        b.update();
        assertEquals(80, Phone.get(b, "direction"));
        b.update();
        assertEquals(1, Phone.get(b, "moveCount"));
        p.setX(0);
        b.update();
        assertEquals(20, Phone.get(b, "direction"));
        p.setY(0);
        b.update();
        assertEquals(20, Phone.get(b, "direction"));
        assertEquals(2, Phone.get(b, "moveCount"));
    }

    @Test
    public void carrierCyclesItsItemsAndGivesThem() {
        // Mode 100 shows frame 10 at start and moves each second to 20, 30, 40 and back to 10.
        // Mode 200 starts on frame 50.
        Countdown item = new Countdown(0, 0, 0, 100, c);
        item.start();
        assertEquals(10, item.getFrame());
        int[] frames = { 20, 30, 40, 10 };
        for (int i = 0; i < frames.length; i++) {
            Phone.set(item, "startTime", System.currentTimeMillis() - 1000 * (i + 1));
            item.update();
            assertEquals(frames[i], item.getFrame());
        }
        item.setMode(200);
        item.start();
        assertEquals(50, item.getFrame());

        // On touch, mode 100 aged 3 s (frame 40) gives a shield with cooldown 3, mode 200 one more
        // bomb and mode 300 one more life. Each carrier is then hidden.
        String[] counts = { null, "bombs", "lives" };
        int[] modes = { 100, 200, 300 };
        for (int i = 0; i < modes.length; i++) {
            Countdown carrier = new Countdown(p.getX(), 0, 0, modes[i], c);
            carrier.start();
            if (i == 0) {
                Phone.set(carrier, "startTime", System.currentTimeMillis() - 3000);
            }
            carrier.setY(p.getY());
            // setActive(true) puts the carrier where PowerUpTest's shot-down carrier is, giving
            // its item on touch.
            carrier.setActive(true);
            c.powerUp = carrier;
            int before = counts[i] == null ? 0 : Phone.num(counts[i]);
            Phone.tick(1);
            assertFalse(carrier.isVisible());
            if (counts[i] == null) {
                assertTrue(p.isShielded());
                assertEquals(3, p.getCooldown());
            } else {
                assertEquals(before + 1, Phone.num(counts[i]));
            }
        }
    }
}
