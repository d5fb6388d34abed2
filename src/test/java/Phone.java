import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MasterMIDlet in MicroEmulator's Headless runner and drives its canvas as the phone
 * does: key events, and one game tick per paint() on an offscreen image. The game thread is
 * stopped once the canvas shows, so only the tests tick the game.
 */
class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static MasterMIDlet midlet;
    static AlienAttackCanvas canvas;
    static Graphics g;

    /** Starts the MIDlet and waits for its canvas; the game thread keeps running. */
    static AlienAttackCanvas boot() throws Exception {
        Headless.main(new String[] { "--resizableDevice", "128", "128", "--rms", "memory",
                "--appclassloader", "system", "MasterMIDlet" });
        midlet = (MasterMIDlet) MIDletBridge.getCurrentMIDlet();
        long end = System.currentTimeMillis() + 10000;
        while (Display.getDisplay(midlet).getCurrent() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        canvas = (AlienAttackCanvas) Display.getDisplay(midlet).getCurrent();
        return canvas;
    }

    static AlienAttackCanvas start() throws Exception {
        boot();
        canvas.stop();
        Thread.sleep(300);
        g = Image.createImage(128, 128).getGraphics();
        return canvas;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            canvas.paint(g);
        }
    }

    /** Presses and releases a key, then ticks once. */
    static void press(int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        tick(1);
    }

    static int state() {
        return ((Number) get(canvas, "gameState")).intValue();
    }

    static int num(String field) {
        return ((Number) get(canvas, field)).intValue();
    }

    /** Moves the start of the current state back, as if ms had passed in it. */
    static void age(long ms) {
        set(canvas, "stateStartTime", (Long) get(canvas, "stateStartTime") - ms);
    }

    /** From the logo, past the title, to the main menu. */
    static void toMenu() {
        tick(1);
        age(2001);
        tick(2);
        age(3001);
        tick(2);
    }

    /** From the main menu (NEW GAME at the cursor) through story, loading and briefing into play. */
    static void toPlay() {
        press(FIRE);
        tick(2);
        press(FIRE);
        tick(2);
        press(FIRE);
        tick(1);
    }

    static byte[] record() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("Game", false);
        try {
            return rs.getRecord(1);
        } finally {
            rs.closeRecordStore();
        }
    }

    static Object get(Object o, String name) {
        try {
            return field(o.getClass(), name).get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object o, String name, Object value) {
        try {
            field(o.getClass(), name).set(o, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new IllegalArgumentException(name);
    }
}
