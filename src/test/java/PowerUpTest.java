/*
 * Follows the power-up carrier from the level-1 wave table. A shot that empties its health makes
 * it active, showing item frame 10. After a second on show, touching the plane hands over the
 * spread gun and the carrier is gone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PowerUpTest {
    @Test
    public void carrierShotDownShowsItsItemAndGivesItOnTouch() throws Exception {
        AlienAttackCanvas c = Phone.start();
        Phone.toMenu();
        Phone.toPlay();
        AlienAttackCanvas.autoFire = false;
        Player p = c.player;
        p.startFlash(600000);
        // the level-1 wave table brings a carrier in at scroll 65070
        Phone.set(c, "scrollY", 65071);
        Phone.tick(3);
        Countdown carrier = c.powerUp;
        assertTrue(carrier.isAlive());
        assertFalse(carrier.isActive());

        // After reduceHealth(40), one kind-10 shot empties the carrier.
        carrier.reduceHealth(40);
        PlayTest.shot(carrier.getX(), carrier.getY() + 1);
        Phone.tick(1);
        assertEquals(0, carrier.getHealth());
        assertTrue(carrier.isActive());
        assertEquals(10, carrier.getFrame());

        // a second later the item on show is the spread gun
        Phone.set(carrier, "startTime", System.currentTimeMillis() - 1000);
        // Per RulesTest, one second moves the frame to 20, which gives weapon 20. Placing the
        // carrier on the plane makes the next tick the touch.
        carrier.setX(p.getX());
        carrier.setY(p.getY());
        Phone.tick(1);
        assertEquals(20, p.getWeaponType());
        assertFalse(carrier.isAlive());
        assertFalse(carrier.isVisible());
    }
}
