import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It owns the game canvas, shows it and runs or stops its thread as
 * the phone starts, pauses and ends the application.
 */
public class MasterMIDlet extends MIDlet {
    private AlienAttackCanvas canvas = null;

    /**
     * The first start creates the canvas and opens the logo; a start after a pause goes on where
     * the game was.
     */
    protected void startApp() {
        if (canvas == null) {
            canvas = new AlienAttackCanvas(this);
            canvas.setState((byte) 1);
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp() {
        canvas.stop();
    }

    /**
     * Called by the canvas from EXIT GAME and the exit keys as well as by the phone.
     */
    public void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
        notifyDestroyed();
    }

    /**
     * NEW GAME in the main menu: state 10 sets up a new game and goes on to the story.
     */
    public void startGame() {
        canvas.setState((byte) 10);
    }
}
