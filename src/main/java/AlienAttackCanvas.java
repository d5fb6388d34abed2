/*
 * Runs a vertical shooter on one full-screen canvas. A thread from start() requests a repaint
 * about every 100 ms; each paint() runs loadStateResources() once after a state change, otherwise
 * advances the state with updateGame(), then draws it. pushState(), setState() and swapState()
 * change the byte state code, and previousState serves the back keys and resuming from pause. In
 * play, scrollY counts down from 65535 by one a tick; spawnWave() fills the enemies array and
 * power-up at fixed values, and updateGame() moves everything and settles hits, score, lives and
 * level ends. Settings and the high score persist in a four-byte record.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * Extends FullCanvas so paint() owns the whole screen and keyPressed() also receives the soft
 * keys, which open the pause menu in play; Runnable lets the canvas serve as the body of its own
 * frame thread.
 */
public class AlienAttackCanvas extends FullCanvas implements Runnable {
    /**
     * Key codes as delivered to a FullCanvas. keyPressed() and keyReleased() also take 48 to 57
     * for the keys '0' to '9'.
     */
    public final int softKeyLeft = -6;
    /**
     * The right soft key doubles as BACK on the settings, controls, about and high-score screens,
     * as EXIT on the main menu and as NO on the continue screen; the left one is SELECT or YES,
     * and in the pause menu both select.
     */
    public final int softKeyRight = -7;
    public final int UP = -1;
    public final int DOWN = -2;
    public final int LEFT = -3;
    public final int RIGHT = -4;
    public final int FIRE = -5;

    /**
     * Static thread reference compared in run(): stop() nulls it so the running loop ends after
     * its current pass, and start() replaces it, so only the newest thread keeps looping.
     */
    private static Thread gameThread = null;
    /**
     * The owning MIDlet, called to start a new game from the main menu and to shut the application
     * down from the menus.
     */
    private MasterMIDlet midlet = null;
    /**
     * Sound player built around this canvas; the code picks the intro, loop, alarm and effect
     * sounds or stops playback, each time checking soundEnabled first.
     */
    private SoundPlayer soundManager = new SoundPlayer(this);

    // storage
    private static RecordStore recordStore = null;

    // settings
    public static boolean soundEnabled = true;
    /**
     * Settings are static and are read by loadSettings() in the constructor; each toggle in the
     * settings or pause menu is written back at once through saveSettings().
     */
    public static boolean vibrationEnabled = true;
    public static boolean autoFire = true;
    /**
     * Best score, stored as three bytes in the settings record; during play it is raised only by
     * the setup of state 50 when a finished game beats it.
     */
    public static int hiScore = 0;

    // paint helper's
    private Vector textLines = null;
    /**
     * Vertical offset of the scrolling text screens; set to 0 on entry and reduced by 3 each frame
     * in paint(), so the text climbs 3 pixels a frame.
     */
    private int textScroll = 0;
    private byte pendingState = 6;
    /**
     * Set at the top of each updateGame() call and compared with stateStartTime by the timed
     * states.
     */
    private long currentTime;
    /**
     * Written by loadStateResources(), so a timed state counts from the frame its setup ran, not
     * from the pushState() call that chose it.
     */
    private long stateStartTime; // state transition time

    /**
     * Current state code; loadStateResources(), updateGame(), keyPressed() and paint() all switch
     * on it to decide what the state does.
     */
    private byte gameState;
    /**
     * State to return to: pushState() stores the state being left here, and the back keys and
     * swapState() read it.
     */
    private byte previousState;

    /**
     * Set by pushState(), setState() and by swapState() except when leaving pause; the next
     * paint() then runs the setup instead of a game tick, and the setup clears it again.
     */
    private boolean stateChanged = false;

    // fonts
    private static final Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // game state's
    private int level;
    /**
     * Indexed by level 0 to 6: true once that level's images and objects are loaded, so a repeat
     * load only resets positions; the title screen clears all of them. level itself is 0 before a
     * game's shared load, 1 to 6 in play and 7 once the sixth is done.
     */
    private boolean[] levelLoaded = new boolean[] { false, false, false, false, false, false, false };
    /**
     * Indexed by level 1 to 6; set when that level's boss counts as beaten, and combined with
     * bossBeatenTime in updateGame() to end the level.
     */
    private boolean[] bossBeaten = new boolean[] { false, false, false, false, false, false, false };
    /**
     * Time of the latest boss defeat; each level waits a fixed delay after it before moving to
     * state 18.
     */
    private long bossBeatenTime = 0;
    private int bgScroll = 0; // vertical background scroll
    private int starScroll = 0; // vertical star layer scroll
    /**
     * scrollY moves only by single steps in updateGame(), so each exact value tested in
     * spawnWave() is met once per pass through a level; every level load and every continue set it
     * back to 65535.
     */
    private int scrollY = 65535; // vertical level scroll

    /**
     * One scrollY value per level, index level minus one: it is passed to the boss's constructor
     * when scrollY reaches it plus 52, 53 or 50, and levels 5 and 6 stop their background scroll
     * once scrollY is at or below it plus 27.
     */
    private final int[] levelTriggers = new int[] { 64380, 64280, 64590, 64470, 64500, 64250 };

    /**
     * Images are loaded and dropped per state and per level so that few are held at once; a failed
     * load leaves its field null, since each IOException is caught and ignored.
     */
    private Image coverImage = null;
    private Image funmobileLogo = null;
    private Image[] backgrounds = new Image[2];
    public Image[] planeImages = new Image[3];
    public Image[] missileImages = new Image[6];
    public Image[] enemyImages = new Image[7];
    public Image bossImage = null;
    public Image[] bossParts = new Image[4];
    public Image[] bossPartImages = new Image[7];
    public Image explosionImage = null;
    public Image powerUpImage = null;
    public Image tvImage = null;
    /**
     * Static because drawText() is static; index 0 is the normal font and index 1 is used for
     * highlighted menu items and totals. Both load only in state 1, which must therefore run
     * before any text is drawn.
     */
    public static Image[] fontImages = new Image[2];
    public Image[] iconImages = new Image[2];
    public Image bombImage = null;
    public Image oneUpImage = null;
    public Image smokeImage = null;
    public Image menuMaskImage = null;
    public Image gameOverImage = null;
    public Image loadingImage = null;

    /**
     * Created by the level 0 load, then reused for the whole game; its shots array is moved and
     * tested here each tick.
     */
    public Player player = null;
    /**
     * Wave enemies use slots 0 to 9, and slot 10 holds the level powerUp.
     */
    public Enemy[] enemies = new Enemy[11];
    /**
     * Pool of the objects tested against the player in the bullet loop; levels 4, 5 and 6 replace
     * it with 25, 28 and 20 fresh objects, and every loop reads its current length.
     */
    public Enemy2[] enemies2 = new Enemy2[12];
    /**
     * Replaced by spawnWave() at fixed scrollY values; the level 0 load creates a hidden
     * placeholder so the play loop has an object to call before the first replacement.
     */
    public Countdown powerUp = null;

    /**
     * 1 while fire is held on by the fire key with autoFire off; the play key handler toggles it,
     * and resetPlayer() and the 1000 ms check for weapon 40 clear it.
     */
    private int fireHeld = 0;
    private int spareCounter = 0;

    /**
     * A new game and each continue set lives and bombs to 3; credits start at 3 and one is spent
     * per continue. resetPlayer() also refills bombs to 3 on every respawn.
     */
    private int lives = 0;
    private int bombs = 0;
    private int credits = 0;

    /**
     * Running score; set back to 0 only by the continue key and the level 0 load, and compared
     * with hiScore when the game ends.
     */
    private int score = 0;

    /**
     * Time the player was destroyed; a respawn waits 1000 ms after it.
     */
    private long hitTime;

    /**
     * True between a lost life and the respawn, and only set when more than one life was left.
     */
    private boolean respawning;
    /**
     * Set by useBomb(); the next play or game-over frame paints the whole screen white once and
     * clears it.
     */
    private boolean flashScreen;
    /**
     * Time of the last shot, used to limit the fire rate per weapon type.
     */
    private long lastShotTime;

    /**
     * Loop counters kept as fields and shared by many methods; a loop over one of them must not
     * call a method that loops on the same field, or the outer loop's position is overwritten.
     */
    private int loopIndex;
    private int innerIndex;
    /**
     * Key from the previous handled key press, read only by the two-key test actions.
     */
    private int lastKey;
    // The two-key test actions in play (1, 2, 3 or 4, then 9) stay off in the game.
    private static final boolean testKeys = false;

    /**
     * Pause menu cursor, 0 to 4 in the order drawn by paintPauseMenu(); it wraps at both ends.
     */
    private int menuCursor = 0;
    /**
     * Main menu item in the middle row, 0 to 5 as in menuItems; it wraps at both ends.
     */
    private int menuIndex = 0;
    /**
     * Settings cursor: 0 sound, 1 vibration, 2 autofire, wrapping at both ends.
     */
    private int settingsCursor = 0;
    /**
     * menuOffset shifts the three visible menu rows while a move animates; updateGame() adds or
     * subtracts 2 per tick in the direction of menuMove and, at plus or minus 10, steps menuIndex
     * and resets both to 0.
     */
    private int menuOffset = 0;
    private int menuMove = 0;
    /**
     * Score before the level bonus, shown as the first line of the bonus panel.
     */
    private int prevScore = 0;
    /**
     * Vertical centre of the game-over image, starting at the screen height and moved up by
     * paintGameOver(); reset on every level load.
     */
    private int gameOverY = getHeight();
    /**
     * Seconds left on the continue screen, reset to 10 on every level load.
     */
    private int continueTimer = 10;
    /**
     * Loading bar progress from 0 to 10, read by paintLoading().
     */
    private int loadProgress = 0;

    /**
     * Order must match the menuIndex cases in keyPressed(): 0 is new game through 5 exit.
     */
    private String[] menuItems = new String[] { "NEW GAME", "SETTINGS", "CONTROLS", "ABOUT", "HISCORES", "EXIT GAME" };
    /**
     * Index level minus one; the bonus panel reads the next level's name from it.
     */
    private String[] levelNames = new String[] { "Cloud", "Storm", "Aerospace", "Spaceship", "StarBase", "Hard Core" };

    /**
     * Shared generator, used for the storm level's random lightning.
     */
    public static final Random random = new Random();

    /**
     * Reads the stored settings and high score before any screen appears.
     */
    public AlienAttackCanvas(MasterMIDlet midlet) {
        this.midlet = midlet;
        loadSettings();
    }

    // threading stuff
    public synchronized void start() {
        // Each call makes a new thread; because run() compares against the static field, any
        // earlier thread stops after its current pass.
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Only clears the reference; the running thread sees the change at its next loop check and
     * exits.
     */
    public synchronized void stop() {
        gameThread = null;
    }

    /**
     * Frame loop: turns on the backlight, asks for a repaint, then waits until 100 ms have passed
     * since the pass began, so repaints are requested at most about ten times a second and
     * everything counted in ticks, scrollY included, follows that rate.
     */
    public void run() {
        while (Thread.currentThread() == gameThread) {
            setLights();
            long start = System.currentTimeMillis();
            repaint();
            long delta;
            // The wait is a series of 10 ms sleeps measured against the start time, so time spent
            // before the wait shortens it instead of adding to it.
            while ((delta = System.currentTimeMillis() - start) < 100) {
                try {
                    // Sleeping inside synchronized(this) keeps the canvas monitor, so the
                    // synchronized start() and stop() wait for the current 10 ms sleep to end.
                    synchronized (this) {
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * One-off setup for the state just entered, run by paint() in place of a game tick. It clears
     * stateChanged first, so a pushState() inside a case schedules that next state's setup for the
     * following frame, and stamps stateStartTime for the timed states.
     */
    private void loadStateResources() {
        stateChanged = false;
        stateStartTime = System.currentTimeMillis();

        switch (gameState) {
        case 1: // logo
            try {
                // Logo screen: the cover image plus both font strips; the fonts load only here, so
                // every later drawText() depends on this state having run.
                coverImage = Image.createImage("/n40_logo.png");

                fontImages[0] = Image.createImage("/font01.png");
                fontImages[1] = Image.createImage("/font02.png");
            } catch (IOException e) {
            }
            break;

        // Returning to the title drops the game images and enemy objects and runs the collector
        // before the title images load, so both sets are not held at once. level 0 and the loaded
        // flags make the next game load everything again.
        case 2: // title screen, releases the game resources
            // Intro music starts on the title when sound is on; otherwise any playing sound is
            // stopped.
            if (soundEnabled) {
                soundManager.playIntro();
            } else {
                soundManager.stop();
            }

            level = 0;

            levelLoaded[0] = false;
            levelLoaded[1] = false;
            levelLoaded[2] = false;
            levelLoaded[3] = false;
            levelLoaded[4] = false;
            levelLoaded[5] = false;
            levelLoaded[6] = false;

            bossBeaten[0] = false;
            bossBeaten[1] = false;
            bossBeaten[2] = false;
            bossBeaten[3] = false;
            bossBeaten[4] = false;
            bossBeaten[5] = false;
            bossBeaten[6] = false;

            coverImage = null;

            backgrounds[0] = null;
            backgrounds[1] = null;

            bossImage = null;
            for (loopIndex = 0; loopIndex < 2; loopIndex++) {
                backgrounds[loopIndex] = null;
            }
            for (loopIndex = 0; loopIndex < 6; loopIndex++) {
                missileImages[loopIndex] = null;
            }
            for (loopIndex = 0; loopIndex < 7; loopIndex++) {
                enemyImages[loopIndex] = null;
            }
            for (loopIndex = 0; loopIndex < 3; loopIndex++) {
                bossPartImages[loopIndex] = null;
            }

            explosionImage = null;
            powerUpImage = null;
            tvImage = null;
            iconImages[0] = null;
            iconImages[1] = null;
            bombImage = null;
            oneUpImage = null;
            smokeImage = null;
            gameOverImage = null;

            for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                enemies[loopIndex] = null;
            }

            for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                enemies2[loopIndex] = null;
            }
            System.gc();

            try {
                // Title images: cover, logo and menu mask, which the main menu (state 4) reuses
                // after the 3 s title.
                coverImage = Image.createImage("/cover.png");
                funmobileLogo = Image.createImage("/funmobile_logo.png");
                menuMaskImage = Image.createImage("/main_menu_mask.png");

                // The loading picture is created once and kept for every later load screen.
                if (loadingImage == null) {
                    loadingImage = Image.createImage("/loading01.png");
                }
            } catch (IOException e) {
            }
            break;

        // State 10 sets nothing up and hands straight on to the story.
        case 10: // new game
            pushState((byte) 11);
            break;

        case 11: // story
            // Text starts at the bottom of the screen; paint() moves it up and goes to state 12
            // once it has scrolled off.
            textScroll = 0;

            StringBuffer storyBuffer = new StringBuffer();
            storyBuffer.append("The exploration on Mars has triggered a war between the Aliens and human beings! ");
            storyBuffer
                    .append("In order to prevent the evil Aliens from smashing the human civilizations, ");
            storyBuffer.append("Kenji the Space Chivalry is determined to fight against them. ");
            storyBuffer.append("The whole universe is on the edge of a big war! ");
            // Wrapped to 18 characters a line for the bitmap font.
            textLines = wrapText(storyBuffer.toString(), 18);
            break;

        // Level 0 means a fresh game: the shared assets and objects are created first and level
        // becomes 1, then that level's own assets load. A level above 6 means all six are done,
        // and the win text follows. levelLoaded records which levels have their assets loaded, so
        // loading the same level again (as after a continue) skips the image work and only resets
        // positions.
        case 12: // load the level
            if (level == 0) {
                loadLevelAssets();
                level = 1;
            }

            textLines = null;
            // Continue timer and game-over image position start fresh for every level, including a
            // level replayed after a continue.
            continueTimer = 10;
            gameOverY = getHeight();

            if (level <= 6) {
                loadLevelAssets();
            } else {
                pushState((byte) 40);
            }
            break;

        // Each level's briefing is built here, wrapped to 18 characters and scrolled up from the
        // bottom by paint(), starting at textScroll 0.
        case 13:
            // briefing for each level
            StringBuffer briefingBuffer = new StringBuffer();

            switch (level) {
            case 1:
                textScroll = 0;
                briefingBuffer.append("Cloud Level: Danger! The Aliens have penetrated into the Earth. ");
                briefingBuffer.append("You must repel them out of the atmosphere. ");
                textLines = wrapText(briefingBuffer.toString(), 18);
                break;
            case 2:
                textScroll = 0;
                briefingBuffer
                        .append("Storm Level: Well Done! Now shoot down the Aliens despite the vigorous crazy storm! ");
                briefingBuffer
                        .append("Be careful that the storm may drive you back to the clouds. ");
                textLines = wrapText(briefingBuffer.toString(), 18);
                break;
            case 3:
                textScroll = 0;
                briefingBuffer
                        .append("Aerospace Level: You have successfully expelled the Aliens out of the earth. ");
                briefingBuffer
                        .append("However, you must exterminate them. Be careful of their powerful attacks since ");
                briefingBuffer
                        .append("the outter space is a favourable environment to them but not you!  ");
                textLines = wrapText(briefingBuffer.toString(), 18);
                break;
            case 4:
                textScroll = 0;
                briefingBuffer
                        .append("Spaceship Level: Great! Now it is a golden chance to crush the ");
                briefingBuffer.append("Alien spaceship and cut their transportation. ");
                textLines = wrapText(briefingBuffer.toString(), 18);
                break;
            case 5:
                textScroll = 0;
                briefingBuffer
                        .append("Starbase Level: Good job! You have successfully entered the Alien base. ");
                briefingBuffer.append("Smash it quickly. You cannot waste even a second! ");
                textLines = wrapText(briefingBuffer.toString(), 18);
                break;
            case 6:
                textScroll = 0;
                briefingBuffer
                        .append("Hard Core Level: Execute the Alien boss to save your home planet! ");
                briefingBuffer
                        .append("Otherwise their threat still exists and your effort will end in vain! ");
                textLines = wrapText(briefingBuffer.toString(), 18);
                break;
            }
            break;

        case 14: // play
            // Music stops when play begins through its setup.
            soundManager.stop();
            break;

        case 18: // level completed
            if (soundEnabled) {
                // Level completion plays the looping music if sound is on; updateGame() passes to
                // the bonus panel on the next tick.
                soundManager.playLoop();
            } else {
                soundManager.stop();
            }
            break;

        case 20: // bonus points
            // prevScore keeps the pre-bonus score for the panel. Example: 2 lives and 1 bomb add
            // 2000 + 500 = 2500.
            prevScore = score;
            score += (1000 * lives) + (500 * bombs);
            break;

        case 38: // game over
            try {
                // The game-over image is loaded on first use and kept until the title screen drops
                // it.
                if (gameOverImage == null) {
                    gameOverImage = Image.createImage("/gameover.png");
                }
            } catch (IOException ioe) {
            }
            break;

        case 40:
            // clean up stuff
            backgrounds[0] = null;
            System.gc();

            // Win text then scrolls like the story; level is 7 here, so paintBackground() draws
            // the tile pattern that needs no level image.
            textScroll = 0;

            // win message
            StringBuffer winBuffer = new StringBuffer();
            winBuffer
                    .append("Congratulations! You have successfully exterminate the Aliens and remove their threat. ");
            winBuffer.append("You are the true hero of the Earth! ");
            textLines = wrapText(winBuffer.toString(), 18);
            break;

        case 50: // check hiscore
            // A new record is saved and the record screen stays up for 5 s or until a key; an
            // equal or lower score goes straight to the title, so paint() never draws state 50 in
            // that case.
            if (score > hiScore) {
                hiScore = score;
                saveSettings();
            } else {
                pushState((byte) 2);
            }
            break;
        }
    }

    /**
     * One game tick for the current state. Menus and timed screens handle their state and return;
     * play (14) and game over (38) break out of the switch into the world update below, so the
     * scene keeps moving behind the game-over image.
     */
    private void updateGame() {
        currentTime = System.currentTimeMillis();

        switch (gameState) {
        // Logo for 2 s, then the title.
        case 1:
            // update timer
            if (currentTime > stateStartTime + 2000) {
                pushState((byte) 2);
            }
            return;

        // Title for 3 s, then the main menu.
        case 2:
            // update timer
            if (currentTime > stateStartTime + 3000) {
                pushState((byte) 4);
            }
            return;

        case 4:
            // Example: UP sets menuMove to 1; menuOffset grows by 2 a tick and reaches 10 after
            // five ticks, when menuIndex drops by one (0 wraps to 5) and the move ends.
            if (menuMove < 0) { // scroll down
                menuOffset -= 2;
            }
            if (menuMove > 0) { // scroll up
                menuOffset += 2;
            }
            if (menuOffset >= 10) { // scroll down, menu up
                menuMove = 0;
                menuIndex--;
                if (menuIndex < 0) {
                    menuIndex = 5;
                }
                menuOffset = 0;
            }
            if (menuOffset <= -10) { // scroll up, menu down
                menuMove = 0;
                menuIndex++;
                if (menuIndex > 5) {
                    menuIndex = 0;
                }
                menuOffset = 0;
            }
            return;

        // The load itself ran during this state's setup, so the flag is normally set by the first
        // tick and the briefing follows.
        case 12:
            if (levelLoaded[level]) {
                pushState((byte) 13);
            }
            return;

        case 14:
            break;

        // Completion lasts one tick; its setup started the music, and the bonus panel follows.
        case 18:
            pushState((byte) 20);
            return;

        // Bonus panel for 3.5 s, then the next level's load; level 7 after the sixth leads to the
        // win screen.
        case 20:
            // timer
            if (currentTime - stateStartTime > 3500) {
                level++;
                pushState((byte) 12);
            }
            return;

        case 38:
            // Game over waits 8 s, then offers a continue while credits remain, else checks the
            // high score.
            if (currentTime > stateStartTime + 8000) {
                if (credits > 0) {
                    pushState((byte) 45);
                } else {
                    pushState((byte) 50);
                }
            }
            break;

        case 45:
            if (continueTimer > 0) {
                // Whole seconds left, counted from entering the state: 3500 ms elapsed gives 10 -
                // 3 = 7. The value stops being recalculated once it reaches 0, or below 0 after a
                // pause. The screen moves on only after 11 s, so 0 stays on screen for about one
                // second.
                continueTimer = 10 - (int) (currentTime - stateStartTime) / 1000;
            }
            if (continueTimer <= 0 && currentTime > stateStartTime + 11000) {
                pushState((byte) 50);
            }
            return;

        // The record screen shows for 5 s before the title.
        case 50:
            // update timer
            if (currentTime > stateStartTime + 5000) {
                pushState((byte) 2);
            }
            return;

        default:
            return;
        }

        // the world keeps moving while playing and during the game over screen
        scrollY--;
        // Wave spawning runs after the decrement, so each scrollY value is seen once per pass and
        // the first value a level sees is 65534.
        spawnWave();

        // Each live player shot moves, is retired once it is entirely above the screen, and is
        // then tested against the wave enemies and the power-up.
        for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
            if (player.shots[loopIndex].isAlive()) {
                player.shots[loopIndex].move();
                // A shot is retired once its bottom edge passes above y 0, but it is still tested
                // against enemies in this same tick.
                if (player.shots[loopIndex].getY()
                        + player.shots[loopIndex].getHeight() < 0) {
                    player.shots[loopIndex].setActive(false);
                }

                // Tests all 11 slots, boss slot 10 included; every slot must already hold an
                // object, which the level 0 load provides.
                for (innerIndex = 0; innerIndex < enemies.length; innerIndex++) {
                    if (enemies[innerIndex].isAlive()
                            && !enemies[innerIndex].isDead()) {
                        // A hit only counts against type 104 while its getPhase() is 0; a counted
                        // hit flashes the enemy for 600 ms.
                        if (enemies[innerIndex].hitBy(player.shots[loopIndex])
                                && (enemies[innerIndex].getType() != 104 || enemies[innerIndex].getPhase() == 0)) {
                            enemies[innerIndex].setFlash(true, 600);

                            // damage depends on the shot type
                            switch (player.shots[loopIndex].getKind()) {
                            // Damage by shot kind: 10 and 21 to 23 deal 10, 30 deals 40, 41 and 42
                            // deal 100; any other kind still counts as a hit and is retired
                            // without damage.
                            case 10:
                                enemies[innerIndex].takeDamage(10);
                                break;

                            case 21:
                            case 22:
                            case 23:
                                enemies[innerIndex].takeDamage(10);
                                break;

                            case 30:
                                enemies[innerIndex].takeDamage(40);
                                break;

                            case 41:
                            case 42:
                                enemies[innerIndex].takeDamage(100);
                                break;
                            }

                            // the level's boss is beaten here
                            if (enemies[innerIndex].getType() == 101
                                    && enemies[innerIndex].getHealth() < 1500
                                    && !bossBeaten[1]) {
                                // Types 101 and 103 count as beaten once health falls below 1500,
                                // not at 0; the bossBeaten flag limits the bonus, alarm and time
                                // stamp to the first such hit.
                                vibrate(500);
                                enemies[innerIndex].deathTime = System
                                        .currentTimeMillis();
                                score += 10000;
                                bossBeaten[1] = true;
                                bossBeatenTime = System.currentTimeMillis();
                                if (soundEnabled) {
                                    soundManager.playAlarm();
                                }
                            }

                            // the level's boss is beaten here
                            if (enemies[innerIndex].getType() == 103
                                    && enemies[innerIndex].getHealth() < 1500
                                    && !bossBeaten[3]) {
                                enemies[innerIndex].deathTime = System
                                        .currentTimeMillis();
                                vibrate(500);
                                score += 30000;
                                bossBeaten[3] = true;
                                bossBeatenTime = System.currentTimeMillis();
                                if (soundEnabled) {
                                    soundManager.playAlarm();
                                }
                            }

                            // At zero health the enemy is killed and scored by type, e.g. type 5
                            // gives 500; types without a case give nothing.
                            if (enemies[innerIndex].getHealth() <= 0) {
                                enemies[innerIndex].kill(true);
                                if (soundEnabled) {
                                    soundManager.playEffect();
                                }

                                switch (enemies[innerIndex].getType()) {
                                case 0:
                                case 1:
                                case 2:
                                    score += 300;
                                    break;
                                case 3:
                                case 4:
                                    score += 100;
                                    break;
                                case 5:
                                    score += 500;
                                    break;
                                case 8:
                                case 9:
                                    score += 150;
                                    break;
                                case 12:
                                case 13:
                                    score += 400;
                                    break;
                                // Types 101 and 103 score nothing on their kill, since their bonus
                                // came at the 1500 threshold; 102 and 104 to 106 mark their
                                // level's boss beaten here with bonuses of 20000, 40000, 50000 and
                                // 60000.
                                case 101: // boss of level 1
                                    if (soundEnabled) {
                                        soundManager.playAlarm();
                                    }
                                    break;
                                case 102: // boss of level 2
                                    vibrate(500);
                                    score += 20000;
                                    bossBeaten[2] = true;
                                    bossBeatenTime = System
                                            .currentTimeMillis();
                                    if (soundEnabled) {
                                        soundManager.playAlarm();
                                    }
                                    break;
                                case 103: // boss of level 3
                                    if (soundEnabled) {
                                        soundManager.playAlarm();
                                    }
                                    break;
                                case 104: // boss of level 4
                                    vibrate(500);
                                    score += 40000;
                                    bossBeaten[4] = true;
                                    bossBeatenTime = System
                                            .currentTimeMillis();
                                    if (soundEnabled) {
                                        soundManager.playAlarm();
                                    }
                                    break;
                                case 105: // boss of level 5
                                    vibrate(500);
                                    score += 50000;
                                    bossBeaten[5] = true;
                                    bossBeatenTime = System
                                            .currentTimeMillis();
                                    if (soundEnabled) {
                                        soundManager.playAlarm();
                                    }
                                    break;
                                case 106: // boss of level 6
                                    vibrate(500);
                                    score += 60000;
                                    bossBeaten[6] = true;
                                    bossBeatenTime = System
                                            .currentTimeMillis();
                                    if (soundEnabled) {
                                        soundManager.playAlarm();
                                    }
                                    break;
                                }
                            }

                            // A shot stops at the first enemy it hits; the break skips the
                            // remaining slots.
                            player.shots[loopIndex].setActive(false);
                            break;
                        }
                        // An overlap that did not count as a hit above still removes the shot,
                        // without damage.
                        if (enemies[innerIndex].overlaps(player.shots[loopIndex])) {
                            player.shots[loopIndex].setActive(false);
                            break;
                        }
                    }
                }

                // Shots only hurt the power-up while it is not active, and start() is called once
                // its health reaches zero. While active it takes no shots and is instead picked up
                // by touching the player further below.
                if (powerUp.isAlive()) {
                    // Damage to the power-up follows the same shot-kind table as for enemies, and
                    // the shot is spent on it.
                    if (powerUp.hitBy(player.shots[loopIndex])) {
                        if (!powerUp.isActive()) {
                            switch (player.shots[loopIndex].getKind()) {
                            case 10:
                                powerUp.reduceHealth(10);
                                break;

                            case 21:
                            case 22:
                            case 23:
                                powerUp.reduceHealth(10);
                                break;

                            case 30:
                                powerUp.reduceHealth(40);
                                break;

                            case 41:
                            case 42:
                                powerUp.reduceHealth(100);
                                break;
                            }

                            if (powerUp.getHealth() <= 0) {
                                powerUp.start();
                            }

                            player.shots[loopIndex].setActive(false);
                            continue;
                        }
                    }
                }
            }
        }

        // With autoFire on or fire held, weapons 10, 20 and 30 fire at most every 150, 400 and 550
        // ms. Type 40 does not fire here; 1000 ms after the last shot it clears fireHeld and calls
        // clearFlames().
        if (autoFire || fireHeld == 1) {
            switch (player.getWeaponType()) {
            case 10:
                if (System.currentTimeMillis() > lastShotTime + 150) {
                    player.fireWeapons();
                    lastShotTime = System.currentTimeMillis();
                }
                break;

            case 20:
                if (System.currentTimeMillis() > lastShotTime + 400) {
                    player.fireWeapons();
                    lastShotTime = System.currentTimeMillis();
                }
                break;

            case 30:
                if (System.currentTimeMillis() > lastShotTime + 550) {
                    player.fireWeapons();
                    lastShotTime = System.currentTimeMillis();
                }
                break;

            case 40:
                if (System.currentTimeMillis() > lastShotTime + 1000) {
                    fireHeld = 0;
                    player.clearFlames();
                    lastShotTime = System.currentTimeMillis();
                }
                break;
            }
        }

        // Enemy pass: each alive, not dead enemy moves and may fire, and is deactivated once
        // getY() exceeds the screen height.
        for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
            if (enemies[loopIndex].isAlive() && !enemies[loopIndex].isDead()) {
                enemies[loopIndex].update();
                enemies[loopIndex].spawnProjectiles();
                if (enemies[loopIndex].getY() > getHeight()) {
                    enemies[loopIndex].setActive(false);
                }
                // Nothing hurts the player while isFlashing() is true, and every hit handled here
                // starts a 2500 ms flash, so hits closer together than that are ignored.
                if (player.isAlive() && !player.isDying()) {
                    if (enemies[loopIndex].touches(player)) {
                        if (!player.isFlashing()) {
                            // Shield example: the shield power-up sets cooldown 3; touches that
                            // get through take it to 2, 1 and 0, and the third also removes the
                            // shield, so three hits are absorbed.
                            if (player.isShielded()) {
                                if (player.getCooldown() > 0) {
                                    player.setCooldown(player.getCooldown() - 1);
                                }
                                if (player.getCooldown() <= 0) {
                                    player.setShielded(false);
                                }
                                player.startFlash(2500);
                            } else {
                                vibrate(500);
                                player.setDestroyed(true);
                                hitTime = System.currentTimeMillis();
                                // With more than one life the respawn waits 1 s and takes the life
                                // then; on the last life it is taken now and game over starts,
                                // e.g. lives 1 becomes 0.
                                if (lives > 1) {
                                    respawning = true;
                                } else {
                                    lives--;
                                    pushState((byte) 38);
                                }
                                player.startFlash(2500);
                            }
                        }
                    }
                }
            }
            // Entry of waiting enemies: a slot that is active but not yet alive is placed on
            // screen once progress minus scrollY exceeds its velocity and is still below the
            // screen height. Example: made at scrollY 64450 with progress 64430, the difference is
            // −20 and grows by one a tick, so it enters about 20 ticks plus its velocity later, at
            // y equal to that difference.
            if (!enemies[loopIndex].isAlive()) {
                if (enemies[loopIndex].isActive()) {
                    if (enemies[loopIndex].getProgress() - scrollY > enemies[loopIndex]
                            .getVelocity()) {
                        if (enemies[loopIndex].getProgress() - scrollY < getHeight()) {
                            if (!enemies[loopIndex].isDead()) {
                                enemies[loopIndex].setY(enemies[loopIndex]
                                        .getProgress() - scrollY);
                                enemies[loopIndex].resetState(true);
                            }
                        }
                    }
                }
            }
        }

        // enemy bullets against the player
        for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
            if (enemies2[loopIndex].isAlive()) {
                enemies2[loopIndex].update();

                // Bullets leaving any screen edge are deactivated.
                if (enemies2[loopIndex].getY() > getHeight()
                        || enemies2[loopIndex].getY() < 0
                        || enemies2[loopIndex].getX() > getWidth()
                        || enemies2[loopIndex].getX() < 0) {
                    enemies2[loopIndex].setActive(false);
                }

                // Same flash, shield and life rules as for touching an enemy.
                if (player.isAlive() && !player.isDying()) {
                    if (player.collidesWith(enemies2[loopIndex])) {
                        if (!player.isFlashing()) {
                            if (player.isShielded()) {
                                if (player.getCooldown() > 0) {
                                    player.setCooldown(player.getCooldown() - 1);
                                }
                                if (player.getCooldown() <= 0) {
                                    player.setShielded(false);
                                }
                                player.startFlash(2500);
                            } else {
                                vibrate(500);
                                player.setDestroyed(true);
                                hitTime = System.currentTimeMillis();
                                if (lives > 1) {
                                    respawning = true;
                                } else {
                                    lives--;
                                    pushState((byte) 38);
                                }
                                player.startFlash(2500);
                            }
                        }
                        // After touching the player, objects in states 51, 52 and 60 stay in play;
                        // all others are removed.
                        if (enemies2[loopIndex].getState() != 51
                                && enemies2[loopIndex].getState() != 52
                                && enemies2[loopIndex].getState() != 60) {
                            enemies2[loopIndex].setActive(false);
                        }
                    }
                }
            }
        }

        // The power-up moves on its own and is hidden once getY() passes the screen height.
        if (powerUp.isAlive()) {
            powerUp.update();
            if (powerUp.getY() > getHeight()) {
                powerUp.setVisible(false);
            }

            if (player.isAlive() && !player.isDying()) {
                if (player.collidesWith(powerUp)) {
                    // Touching the active power-up applies what its current frame stands for.
                    // Frames 10, 20 and 30 set that weapon type, 40 gives a shield that takes three
                    // hits, 50 adds a bomb and 60 adds a life. The power-up is then hidden.
                    if (powerUp.isActive()) {
                        switch (powerUp.getFrame()) {
                        case 10:
                            player.setWeaponType(10);
                            break;

                        case 20:
                            player.setWeaponType(20);
                            break;

                        case 30:
                            player.setWeaponType(30);
                            break;

                        case 40: // shield
                            player.setShielded(true);
                            player.setCooldown(3);
                            break;

                        case 50: // power bomb
                            bombs++;
                            break;

                        case 60: // extra life
                            lives++;
                            break;
                        }
                        powerUp.setVisible(false);
                    }
                }
            }
        }

        // bring the item into play once it has scrolled into view
        if (!powerUp.isAlive()) {
            if (powerUp.isVisible()) {
                // Same entry rule as for enemies above. Once placed, the power-up is made
                // active.
                if (powerUp.getProgress() - scrollY > powerUp.getVelocity()) {
                    if (powerUp.getProgress() - scrollY < getHeight()) {
                        powerUp.setY(powerUp.getProgress() - scrollY);
                        powerUp.setActive(true);
                    }
                }
            }
        }

        // The player moves only while alive and not dying.
        if (player.isAlive() && !player.isDying()) {
            player.move();
        }

        // Respawn 1 s after the hit: the life is taken at that moment, then the player is reset
        // and flashes for 2500 ms. Time spent paused counts, as these are wall-clock times.
        if (respawning) {
            if (System.currentTimeMillis() > hitTime + 1000) {
                lives--;
                resetPlayer();
                respawning = false;
                player.startFlash(2500);
            }
        }

        // Level end: levels 1 and 3 wait 8 s and 10 s after the boss is beaten and also until slot
        // 10 is no longer engaged; levels 2 and 4 to 6 wait 4 s. Then state 18.
        if (level == 1 && bossBeaten[1]
                && System.currentTimeMillis() > bossBeatenTime + 8000
                && !enemies[10].isEngaged()) {
            pushState((byte) 18);
        }

        if (level == 2 && bossBeaten[2]
                && System.currentTimeMillis() > bossBeatenTime + 4000) {
            pushState((byte) 18);
        }

        if (level == 3 && bossBeaten[3]
                && System.currentTimeMillis() > bossBeatenTime + 10000
                && !enemies[10].isEngaged()) {
            pushState((byte) 18);
        }

        if (level == 4 && bossBeaten[4]
                && System.currentTimeMillis() > bossBeatenTime + 4000) {
            pushState((byte) 18);
        }

        if (level == 5 && bossBeaten[5]
                && System.currentTimeMillis() > bossBeatenTime + 4000) {
            pushState((byte) 18);
        }

        if (level == 6 && bossBeaten[6]
                && System.currentTimeMillis() > bossBeatenTime + 4000) {
            pushState((byte) 18);
        }
    }

    /**
     * Soft keys pause the game in states 14 to 37; every other key goes to the current state's
     * handler, and the key is then kept in lastKey.
     */
    protected void keyPressed(int key) {
        if ((key == softKeyLeft || key == softKeyRight)
                && (gameState >= 14 && gameState < 38)) {
            pushState((byte) 5);
        } else {
            switch (gameState) {
            // Main menu: UP or 2 and DOWN or 8 start the scroll animation; 5, FIRE or the left
            // soft key choose the middle item.
            case 4: // main menu
                switch (key) {
                case UP:
                case 50:
                    // menu up ..
                    menuMove = 1;
                    break;

                case DOWN:
                case 56:
                    // menu down ..
                    menuMove = -1;
                    break;

                case 53:
                case FIRE:
                case softKeyLeft:
                    switch (menuIndex) {
                    case 0: // new game
                        midlet.startGame();
                        break;

                    case 1: // settings
                        // Info screens are entered with pushState(), so previousState holds the
                        // main menu for their back key.
                        pushState((byte) 102);
                        break;

                    case 2: // controls
                        pushState((byte) 104);
                        break;

                    case 3: // about
                        pushState((byte) 105);
                        break;

                    case 4: // hiscores
                        pushState((byte) 103);
                        break;

                    case 5: // exit game
                        midlet.destroyApp(true);
                        break;
                    }
                    break;

                // The right soft key labelled EXIT quits from the main menu.
                case softKeyRight:
                    // exit game
                    midlet.destroyApp(true);
                    break;
                }
                break;

            // Pause menu: the cursor wraps across five items, and 5, FIRE or either soft key
            // choose one.
            case 5: // pause menu
                switch (key) {
                case UP:
                case 50:
                    // menu up ..
                    menuCursor--;
                    if (menuCursor < 0) {
                        menuCursor = 4;
                    }
                    break;

                case DOWN:
                case 56:
                    // menu down ..
                    menuCursor++;
                    if (menuCursor > 4) {
                        menuCursor = 0;
                    }
                    break;

                case 53:
                case FIRE:
                case softKeyLeft:
                case softKeyRight:
                    switch (menuCursor) {
                    case 0:
                        // return to the paused state without rerunning its setup
                        swapState();
                        break;

                    case 1:
                        // sound on/off
                        soundEnabled = !soundEnabled;
                        // Pause menu toggles are saved at once, like those in the settings screen.
                        saveSettings();
                        break;

                    case 2:
                        // autofire on/off
                        autoFire = !autoFire;
                        saveSettings();
                        break;

                    // Back to title: the title setup releases the game's images and objects, and
                    // clears the loaded flags so a new game loads them again.
                    case 3:
                        // back to title
                        pushState((byte) 2);
                        break;

                    case 4:
                        // exit game
                        midlet.destroyApp(true);
                        break;
                    }

                    break;
                }
                break;

            // About, controls and high-score screens react only to the right soft key, which
            // returns to the state they were opened from.
            case 105: // about
                switch (key) {
                case softKeyRight:
                    pushState(previousState);
                    break;
                default:
                    break;
                }
                break;

            case 104: // controls
                switch (key) {
                case softKeyRight:
                    pushState(previousState);
                    break;
                default:
                    break;
                }
                break;

            case 103: // hiscore
                switch (key) {
                case softKeyRight:
                    pushState(previousState);
                    break;
                default:
                    break;
                }
                break;

            // Settings: three items with a wrapping cursor; FIRE or the left soft key toggles the
            // item, the right soft key goes back.
            case 102: // settings
                switch (key) {
                case UP:
                case 50:
                    // menu up ..
                    settingsCursor--;
                    if (settingsCursor < 0) {
                        settingsCursor = 2;
                    }
                    break;

                case DOWN:
                case 56:
                    // menu down ..
                    settingsCursor++;
                    if (settingsCursor > 2) {
                        settingsCursor = 0;
                    }
                    break;

                case FIRE:
                case softKeyLeft:
                    switch (settingsCursor) {
                    case 0:
                        // sound on/off
                        soundEnabled = !soundEnabled;
                        // Turning sound on plays the intro as a preview; turning it off stops
                        // playback.
                        if (soundEnabled) {
                            soundManager.playIntro();
                        } else {
                            soundManager.stop();
                        }
                        saveSettings();
                        break;

                    case 1:
                        // vibration on/off
                        vibrationEnabled = !vibrationEnabled;
                        // vibrate() checks vibrationEnabled itself, so the flag is flipped first
                        // and the confirming buzz only happens when switching on.
                        if (vibrationEnabled) {
                            vibrate(500);
                        }
                        saveSettings();
                        break;

                    case 2:
                        // autofire on/off
                        autoFire = !autoFire;
                        saveSettings();
                        break;
                    }
                    break;

                case softKeyRight:
                    pushState(previousState);
                    break;
                }
                break;

            case 11: // story, any key skips it
                pushState((byte) 12);
                break;

            case 13: // briefing, any key skips it
                pushState((byte) 14);
                break;

            // Play: FIRE or 5 toggles manual fire when autoFire is off, arrows and 2, 4, 6, 8
            // steer, 1, 3, 7, 9 steer diagonally, and 0 drops a bomb.
            case 14: // play
                switch (key) {
                case FIRE:
                case 53:
                    // Only with autoFire off: the first press fires at once and sets fireHeld so
                    // updateGame() keeps firing at the weapon rate; the next press stops and calls
                    // clearFlames().
                    if (!autoFire) {
                        if (fireHeld == 0) {
                            fireHeld = 1;
                            player.fireWeapons();
                            lastShotTime = System.currentTimeMillis();
                        } else {
                            fireHeld = 0;
                            player.clearFlames();
                        }
                    }
                    break;
                case RIGHT:
                case 54:
                    // Horizontal codes are 1 and −1, vertical ones 2 and −2; keyReleased() sends 0
                    // for horizontal keys and 100 for vertical ones.
                    player.setDirection(1);
                    break;
                case LEFT:
                case 52:
                    player.setDirection(-1);
                    break;
                case DOWN:
                case 56:
                    player.setDirection(-2);
                    break;
                case UP:
                case 50:
                    player.setDirection(2);
                    break;
                case 48:
                    // A bomb needs a live player and at least one bomb left.
                    if (player.isAlive() && bombs > 0) {
                        // go BOOM!
                        useBomb();
                    }
                    break;
                // Diagonals set a vertical and a horizontal code together, matching the controls
                // screen: 1 front left, 3 front right, 7 back left, 9 back right.
                case 49:
                    player.setDirection(2);
                    player.setDirection(-1);
                    break;
                case 51:
                    player.setDirection(2);
                    player.setDirection(1);
                    break;
                case 55:
                    player.setDirection(-2);
                    player.setDirection(-1);
                    break;
                case 57:
                    player.setDirection(-2);
                    player.setDirection(1);

                    // test code
                    if (testKeys && lastKey == 49) {
                        pushState((byte) 18);
                    }
                    if (testKeys && lastKey == 50) {
                        player.startFlash(60000);
                    }
                    if (testKeys && lastKey == 51) {
                        int temp = player.getWeaponType();
                        temp += 10;
                        if (temp > 30) {
                            temp = 10;
                        }
                        player.setWeaponType(temp);
                    }
                    if (testKeys && lastKey == 52) {
                        bombs = 99;
                    }
                    break;
                }
                break;

            case 38: // game over
                // Any key skips the rest of the 8 s game-over wait, with the same choice between
                // continue and the record check.
                if (credits > 0) {
                    pushState((byte) 45);
                } else {
                    pushState((byte) 50);
                }
                break;

            case 50: // check hiscore
                pushState((byte) 2);
                break;

            case 40: // win
                pushState((byte) 50);
                break;

            case 45: // continue
                switch (key) {
                case softKeyRight:
                    pushState((byte) 50);
                    break;

                case softKeyLeft:
                    // YES: score goes back to 0, three lives and bombs, one credit spent, all
                    // enemies and bullets cleared, and the current level reloads; its levelLoaded
                    // flag is set, so the load only resets positions.
                    score = 0;
                    lives = 3;
                    bombs = 3;
                    credits--;
                    respawning = false;
                    resetPlayer();
                    scrollY = 65535;
                    for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                        enemies[loopIndex].setActive(false);
                    }
                    for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                        enemies2[loopIndex].setActive(false);
                    }
                    pushState((byte) 12);
                    break;
                }
                break;
            }

            // Soft keys that open pause skip this, so lastKey holds the last key a state handler
            // saw.
            lastKey = key;
        }
    }

    /**
     * Releasing a key stops the matching axis in play and during the level-end states 18 and 20: 0
     * for left and right, 100 for up and down, both for diagonals. Other states ignore releases.
     */
    protected void keyReleased(int key) {
        switch (gameState) {
        case 14:
        case 18:
        case 20:
            switch (key) {
            case RIGHT:
            case LEFT:
            case 52:
            case 54:
                player.setDirection(0);
                break;
            case DOWN:
            case UP:
            case 50:
            case 56:
                player.setDirection(100);
                break;
            case 49:
            case 51:
            case 55:
            case 57:
                player.setDirection(0);
                player.setDirection(100);
                break;
            }
            break;
        }
    }

    /**
     * Repeats are ignored; movement relies on the press and release codes only.
     */
    protected void keyRepeated(int key) {
    }

    /**
     * Each frame first does state work, setup after a change or else one tick, then draws the
     * state now current, which may already be the next one if that work changed state.
     */
    public void paint(Graphics g) {
        if (stateChanged) {
            loadStateResources();
        } else {
            updateGame();
        }

        switch (gameState) {
        case 1:
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());

            // Cover centred on screen, with the logo at a fixed offset of 81, 41 from the cover's
            // top-left corner; a missing image skips its drawing.
            if (coverImage != null) {
                g.drawImage(coverImage, (getWidth() - coverImage.getWidth()) / 2,
                        (getHeight() - coverImage.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);

                if (funmobileLogo != null) {
                    g.drawImage(funmobileLogo,
                            (getWidth() - coverImage.getWidth()) / 2 + 81,
                            (getHeight() - coverImage.getHeight()) / 2 + 41, Graphics.LEFT
                                    | Graphics.TOP);
                }
            }
            break;

        // Title draws the same cover and logo as the logo screen; updateGame() moves on after 3 s.
        case 2:
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());

            if (coverImage != null) {
                g.drawImage(coverImage, (getWidth() - coverImage.getWidth()) / 2,
                        (getHeight() - coverImage.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);

                if (funmobileLogo != null) {
                    g.drawImage(funmobileLogo,
                            (getWidth() - coverImage.getWidth()) / 2 + 81,
                            (getHeight() - coverImage.getHeight()) / 2 + 41, Graphics.LEFT
                                    | Graphics.TOP);
                }
            }
            break;

        case 4:
            paintMainMenu(g);
            break;

        case 5:
            paintPauseMenu(g);
            break;

        case 11: // story
            paintBackground(g);

            int lineSpace = 10;
            // Line i sits at textScroll + 10i + height − 10. Drawing stops at the first line below
            // the screen, and lines at or above −10 are skipped.
            textScroll -= 3;

            if (textLines != null) {
                for (int i = 0; i < textLines.size(); i++) {
                    int yCoord = textScroll + (i * lineSpace) + getHeight() - 10;
                    // yCoord2 works out the same for every line: textScroll + 10 × lines + height
                    // − 10, the y just under the last line. Once it is below −32 the screen ends.
                    // Example: 10 lines on a 128-pixel screen end when textScroll < −250, after 84
                    // frames.
                    int yCoord2 = yCoord + ((textLines.size() - i) * lineSpace);

                    if (yCoord > getHeight()) {
                        break;
                    }
                    if (yCoord > -10) {
                        drawText(g, (String) textLines.elementAt(i), 5, yCoord, -1, 0, 0);
                    } else if (yCoord2 < -32) {
                        // Checked only for a line already above the top, so the whole text has
                        // scrolled off before the level loads.
                        pushState((byte) 12);
                        break;
                    }
                }
            }

            // Leaves a full-screen clip for whatever draws next.
            g.setClip(0, 0, getWidth(), getHeight());
            break;

        // Briefing scrolls like the story over the ship, then starts play; a key press also ends
        // it.
        case 13: // briefing
            paintBackground(g);

            player.drawShip(g);

            lineSpace = 10;
            textScroll -= 3;

            if (textLines != null) {
                for (int i = 0; i < textLines.size(); i++) {
                    int yCoord = textScroll + (i * lineSpace) + getHeight() - 10;
                    int yCoord2 = yCoord + ((textLines.size() - i) * lineSpace);

                    if (yCoord > getHeight()) {
                        break;
                    }
                    if (yCoord > -10) {
                        drawText(g, (String) textLines.elementAt(i), 5, yCoord, -1, 0, 0);
                    } else if (yCoord2 < -32) {
                        pushState((byte) 14);
                        break;
                    }
                }
            }

            g.setClip(0, 0, getWidth(), getHeight());
            break;

        // Loading screen while state 12 waits for its flag.
        case 12:
            paintLoading(g);
            break;

        // Bonus panel for the 3.5 s of state 20.
        case 20:
            paintScorePanel(g);
            break;

        case 14:
            paintBackground(g);

            // Play: background, enemies, ship, power-up and player shots, then enemy bullets on
            // top, the one-frame bomb flash and the HUD last, over everything.
            for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                enemies[loopIndex].render(g);
            }

            player.drawShip(g);
            powerUp.draw(g);
            player.drawShots(g);

            for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                enemies2[loopIndex].render(g);
            }

            if (flashScreen) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
                flashScreen = false;
            }
            paintHud(g);
            break;

        case 38:
            paintGameOver(g);
            break;

        // Static text drawn with the bitmap font; spaces advance the pen without drawing.
        case 105:
            paintBackground(g);

            drawText(g, "about", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);

            drawText(g, "funmobile", 3, 20, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "Alien Attack", 3, 28, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "v. 1.0.1", 3, 36, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "Program by funmobile", 3, 44, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "copyright ", 3, 52, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "funmobile 2004", 3, 60, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "All rights reserved.", 3, 68, -1, 0, Graphics.TOP | Graphics.LEFT);

            // BACK is right-aligned at the bottom, over the right soft key.
            drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(),
                    -1, 0, Graphics.RIGHT);
            break;

        // The controls list matches the play key handler, where arrows and numeric keys share
        // directions.
        case 104:
            paintBackground(g);

            drawText(g, "Controls", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);
            drawText(g, "      1:Front Left", 0, 20, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "   up,2:Front", 0, 28, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "      3:Front Right", 0, 36, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, " left,4:Left", 0, 44, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "      5:Fire", 0, 52, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "right,6:Right", 0, 60, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "      7:Back Left", 0, 68, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, " down,8:Back", 0, 76, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "      9:Back Right", 0, 84, -1, 0, Graphics.TOP | Graphics.LEFT);
            drawText(g, "      0:Release Bomb", 0, 92, -1, 0, Graphics.TOP | Graphics.LEFT);

            drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(),
                    -1, 0, Graphics.RIGHT);

            break;

        case 102:
            paintBackground(g);

            drawText(g, "Settings", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);

            drawText(g, "SELECT", 0, getHeight() - fontImages[0].getHeight(), -1,
                    0, Graphics.LEFT);
            drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(),
                    -1, 0, Graphics.RIGHT);

            // The item under settingsCursor is drawn in font 1.
            drawText(g, "SOUND      " + (soundEnabled ? "ON" : "OFF"), getWidth() / 2,
                    (getHeight() / 2 - 12), -1, (settingsCursor == 0) ? 1 : 0, Graphics.HCENTER);
            drawText(g, "VIBRATION  " + (vibrationEnabled ? "ON" : "OFF"), getWidth() / 2,
                    (getHeight() / 2 - 4), -1, (settingsCursor == 1) ? 1 : 0, Graphics.HCENTER);
            drawText(g, "AUTOFIRE   " + (autoFire ? "ON" : "OFF"), getWidth() / 2,
                    (getHeight() / 2 + 4), -1, (settingsCursor == 2) ? 1 : 0, Graphics.HCENTER);

            break;

        // Shows the stored high score.
        case 103:
            paintBackground(g);

            drawText(g, "High Score", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);

            drawText(g, "Top score   " + hiScore, getWidth() / 2, (getHeight() / 2 - 4),
                    -1, 0, Graphics.HCENTER);
            drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(),
                    -1, 0, Graphics.RIGHT);
            break;

        case 50:
            // Only reached after the setup stored a new record, so score equals hiScore here;
            // lower or equal scores leave this state during setup.
            if (score >= hiScore) {
                paintBackground(g);

                drawText(g, "You win ", getWidth() / 2, (getHeight() / 2 - 25), 0,
                        0, Graphics.HCENTER);
                drawText(g, "the top score", getWidth() / 2, (getHeight() / 2 - 15),
                        0, 0, Graphics.HCENTER);
                drawText(g, "TopScore  " + hiScore, getWidth() / 2, getHeight() / 2,
                        0, 0, Graphics.HCENTER);
            }
            break;

        case 40:
            paintBackground(g);

            // Win screen scrolls right-aligned text up over the ship, 8 pixels from the right
            // edge, with the story's end rule, and ends in the record check.
            player.drawShip(g);

            lineSpace = 10;
            textScroll -= 3;

            if (textLines != null) {
                for (int i = 0; i < textLines.size(); i++) {
                    int yCoord = textScroll + (i * lineSpace) + getHeight() - 10;
                    int yCoord2 = yCoord + ((textLines.size() - i) * lineSpace);

                    if (yCoord > getHeight()) {
                        break;
                    }
                    if (yCoord > -10) {
                        drawText(g, (String) textLines.elementAt(i), getWidth() - 8, yCoord,
                                -1, 0, Graphics.RIGHT);
                    } else if (yCoord2 < -32) {
                        pushState((byte) 50);
                        break;
                    }
                }
            }
            g.setClip(0, 0, getWidth(), getHeight());
            break;

        case 45:
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());

            // Continue screen: credits, the countdown in whole seconds, YES over the left soft key
            // and NO over the right.
            drawText(g, "CREDIT  " + credits, (getWidth() >> 1),
                    (getHeight() / 2 - 10), -1, 0, Graphics.HCENTER);

            drawText(g, "CONTINUE", (getWidth() >> 1), (getHeight() / 2), -1, 0, Graphics.HCENTER);

            drawText(g, "" + continueTimer, (getWidth() >> 1),
                    (getHeight() / 2 + 10), -1, 0, Graphics.HCENTER);

            drawText(g, "YES", 0, getHeight() - fontImages[0].getHeight(), -1, 0,
                    Graphics.LEFT);
            drawText(g, "NO", getWidth(), getHeight() - fontImages[0].getHeight(),
                    -1, 0, Graphics.RIGHT);
            break;
        }
    }

    /**
     * Loads the current level's images after freeing the previous level's, calling System.gc() in
     * between so the old images can be reclaimed first. Level 0 loads the shared images, creates
     * the player, both enemy pools and the power-up, and sets lives, bombs and credits to 3. An
     * IOException skips the rest of that try block. loadProgress runs from 0 to 10 and drives the
     * loading bar.
     */
    private void loadLevelAssets() {
        if (!levelLoaded[level]) {
            switch (level) {
            // Shared assets, the player, the pools and the power-up; runs only at the start of a
            // new game.
            case 0:
                loadProgress = 0;
                // repaint() with serviceRepaints() asks for the loading bar to be drawn with the
                // new loadProgress before the next block of work.
                repaint();
                serviceRepaints();

                // free the resources
                coverImage = null;
                menuMaskImage = null;
                System.gc();

                try {
                    for (loopIndex = 0; loopIndex < 3; loopIndex++) {
                        // Loads /plane01.png to /plane03.png by building each name from the index.
                        planeImages[loopIndex] = Image.createImage("/plane0"
                                + (loopIndex + 1) + ".png");
                    }

                    loadProgress = 1;
                    repaint();
                    serviceRepaints();

                    missileImages[5] = Image.createImage("/missile_player04.png");

                    loadProgress = 2;
                    repaint();
                    serviceRepaints();

                    // All seven enemy images load here; levels 1, 2, 4, 5 and 6 later drop or
                    // reload single entries.
                    enemyImages[0] = Image.createImage("/enemy01.png");
                    enemyImages[1] = Image.createImage("/enemy02_1.png");
                    enemyImages[2] = Image.createImage("/enemy02_2.png");
                    enemyImages[3] = Image.createImage("/enemy02_3.png");
                    enemyImages[4] = Image.createImage("/enemy03.png");
                    enemyImages[5] = Image.createImage("/enemy04.png");
                    enemyImages[6] = Image.createImage("/enemy05.png");

                    bossPartImages[0] = Image.createImage("/missile01.png");

                    loadProgress = 3;
                    repaint();
                    serviceRepaints();

                    explosionImage = Image.createImage("/boom.png");
                    powerUpImage = Image.createImage("/power_up.png");
                    tvImage = Image.createImage("/tv.png");
                    iconImages[0] = Image.createImage("/plane_icon.png");
                    iconImages[1] = Image.createImage("/bomb_icon.png");
                    bombImage = Image.createImage("/bomb.png");
                    oneUpImage = Image.createImage("/1up.png");
                    smokeImage = Image.createImage("/smoke.png");

                    loadProgress = 4;
                    repaint();
                    serviceRepaints();

                } catch (IOException ioe) {
                }

                // The player, the pools and the power-up exist only from here on. Play, briefing
                // and game-over drawing all use them, so those states must not run before the
                // first load.
                player = new Player(this);

                // A new game starts with 0 points and three lives, bombs and credits.
                score = 0;
                lives = 3;
                bombs = 3;
                credits = 3;
                respawning = false;

                // Ship centred horizontally, resting on the bottom edge by its body height.
                player.setX((getWidth() - player.getWidth()) / 2);
                player.setY(getHeight() - player.getBodyHeight());

                loadProgress = 5;
                repaint();
                serviceRepaints();

                // After this every pool slot holds an object, so the loops in play can call
                // methods on any slot without null checks.
                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex] = new Enemy();
                    enemies[loopIndex].setActive(false);
                }

                loadProgress = 6;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex] = new Enemy2(this);
                    enemies2[loopIndex].setActive(false);
                }

                loadProgress = 7;
                repaint();
                serviceRepaints();

                // Hidden placeholder until spawnWave() creates the level's first real power-up.
                powerUp = new Countdown(this);
                powerUp.setVisible(false);
                break;

            // Level 1 continues the bar from where the level 0 load left it (7), since a new game
            // loads both in one go.
            case 1:
                bossBeatenTime = 0;
                backgrounds[0] = null;
                bossImage = null;
                bossPartImages[3] = null;
                menuMaskImage = null;
                coverImage = null;
                gameOverImage = null;
                enemyImages[5] = null;
                System.gc();

                loadProgress = 8;
                repaint();
                serviceRepaints();

                try {
                    backgrounds[0] = Image.createImage("/bg01_01.png");
                    bossImage = Image.createImage("/boss03_01.png");
                    bossPartImages[3] = Image.createImage("/boss03_04.png");
                } catch (IOException ioe) {
                }

                loadProgress = 9;
                repaint();
                serviceRepaints();

                // All enemies, bullets and player shots are deactivated so nothing carries into
                // the level.
                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
                    player.shots[loopIndex].setActive(false);
                }

                loadProgress = 10;
                repaint();
                serviceRepaints();
                break;

            // Levels 2 to 6 each load alone, so their bar starts at 0.
            case 2:
                loadProgress = 0;
                repaint();
                serviceRepaints();

                bossBeatenTime = 0;
                backgrounds[0] = null;
                backgrounds[1] = null;
                bossImage = null;

                loadProgress = 1;
                repaint();
                serviceRepaints();

                bossPartImages[3] = null;
                menuMaskImage = null;
                coverImage = null;
                gameOverImage = null;

                loadProgress = 2;
                repaint();
                serviceRepaints();

                enemyImages[5] = null;
                bossParts[0] = null;
                bossParts[1] = null;
                bossParts[2] = null;
                bossParts[3] = null;
                oneUpImage = null;
                smokeImage = null;

                loadProgress = 3;
                repaint();
                serviceRepaints();

                System.gc();

                try {
                    backgrounds[0] = Image.createImage("/bg01_02.png");

                    loadProgress = 4;
                    repaint();
                    serviceRepaints();

                    bossImage = Image.createImage("/boss01_01.png");

                    // Level 2 reloads enemy image 5 after dropping it before the collection.
                    enemyImages[5] = Image.createImage("/enemy04.png");
                } catch (IOException ioe) {
                }

                loadProgress = 6;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex].setActive(false);
                }

                loadProgress = 8;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
                    player.shots[loopIndex].setActive(false);
                }

                loadProgress = 10;
                repaint();
                serviceRepaints();
                break;

            case 3:
                loadProgress = 0;
                repaint();
                serviceRepaints();

                bossBeatenTime = 0;
                bossImage = null;
                backgrounds[0] = null;
                gameOverImage = null;

                System.gc();

                loadProgress = 3;
                repaint();
                serviceRepaints();

                try {
                    bossImage = Image.createImage("/boss03_01.png");
                    bossParts[0] = Image.createImage("/boss03_02.png");

                    // loadProgress is raised without a repaint here; the bar shows it at the next
                    // requested repaint.
                    loadProgress = 4;

                    bossParts[1] = Image.createImage("/boss03_03.png");
                    bossParts[2] = Image.createImage("/boss06_01.png");

                    loadProgress = 5;

                    bossPartImages[3] = Image.createImage("/boss03_04.png");
                    oneUpImage = Image.createImage("/1up.png");
                } catch (IOException ioe) {
                }

                loadProgress = 6;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex].setActive(false);
                }

                loadProgress = 8;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
                    player.shots[loopIndex].setActive(false);
                }

                loadProgress = 10;
                repaint();
                serviceRepaints();
                break;

            case 4:
                loadProgress = 0;
                repaint();
                serviceRepaints();

                bossBeatenTime = 0;
                backgrounds[0] = null;
                bossImage = null;
                bossParts[0] = null;
                bossParts[1] = null;
                bossParts[2] = null;

                loadProgress = 1;
                repaint();
                serviceRepaints();

                bossPartImages[3] = null;
                bossPartImages[4] = null;
                bossPartImages[5] = null;
                menuMaskImage = null;
                coverImage = null;

                loadProgress = 2;
                repaint();
                serviceRepaints();

                // Level 4 drops enemy images 0 and 6, which the level 5 and level 6 loads create
                // again.
                enemyImages[0] = null;
                enemyImages[6] = null;
                gameOverImage = null;

                System.gc();

                loadProgress = 3;
                repaint();
                serviceRepaints();

                try {
                    bossImage = Image.createImage("/boss04_01.png");

                    loadProgress = 4;
                    repaint();
                    serviceRepaints();

                    bossParts[0] = Image.createImage("/boss04_02.png");

                    loadProgress = 5;
                    repaint();
                    serviceRepaints();

                    bossPartImages[4] = Image.createImage("/boss04_03.png");
                } catch (IOException ioe) {
                }

                loadProgress = 6;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex].setActive(false);
                }

                loadProgress = 8;
                repaint();
                serviceRepaints();

                // Level 4 brings a larger bullet pool of 25; the old objects go with the old
                // array.
                enemies2 = new Enemy2[25];
                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex] = new Enemy2(this);
                    enemies2[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
                    player.shots[loopIndex].setActive(false);
                }

                loadProgress = 10;
                repaint();
                serviceRepaints();
                break;

            case 5:
                loadProgress = 0;
                repaint();
                serviceRepaints();

                bossBeatenTime = 0;
                backgrounds[0] = null;
                backgrounds[1] = null;

                loadProgress = 1;
                repaint();
                serviceRepaints();

                bossImage = null;
                bossParts[0] = null;
                bossParts[1] = null;
                bossPartImages[4] = null;

                loadProgress = 2;
                repaint();
                serviceRepaints();

                enemyImages[0] = null;
                gameOverImage = null;

                System.gc();

                loadProgress = 3;
                repaint();
                serviceRepaints();

                try {
                    enemyImages[0] = Image.createImage("/enemy01.png");

                    backgrounds[0] = Image.createImage("/bg03_02.png");

                    loadProgress = 4;
                    repaint();
                    serviceRepaints();

                    backgrounds[1] = Image.createImage("/bg03_03.png");
                    bossImage = Image.createImage("/boss05_01.png");

                    loadProgress = 5;
                    repaint();
                    serviceRepaints();

                    bossParts[0] = Image.createImage("/boss05_02.png");
                    bossParts[1] = Image.createImage("/boss05_03.png");
                } catch (IOException ioe) {
                }

                loadProgress = 6;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex].setActive(false);
                }

                loadProgress = 8;
                repaint();
                serviceRepaints();

                // Level 5 uses 28 bullet objects, filled after the next progress step.
                enemies2 = new Enemy2[28];

                loadProgress = 9;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex] = new Enemy2(this);
                    enemies2[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
                    player.shots[loopIndex].setActive(false);
                }

                loadProgress = 10;
                repaint();
                serviceRepaints();
                break;

            case 6:
                loadProgress = 0;
                repaint();
                serviceRepaints();

                bossBeatenTime = 0;
                backgrounds[0] = null;
                backgrounds[1] = null;

                loadProgress = 1;
                repaint();
                serviceRepaints();

                bossImage = null;
                bossParts[0] = null;
                bossParts[1] = null;

                loadProgress = 2;
                repaint();
                serviceRepaints();

                bossPartImages[3] = null;
                gameOverImage = null;

                System.gc();

                loadProgress = 3;
                repaint();
                serviceRepaints();

                try {
                    enemyImages[6] = Image.createImage("/enemy05.png");
                    backgrounds[0] = Image.createImage("/bg04_02.png");

                    loadProgress = 4;
                    repaint();
                    serviceRepaints();

                    backgrounds[1] = Image.createImage("/bg04_03.png");
                    bossImage = Image.createImage("/boss06_01.png");

                    loadProgress = 5;
                    repaint();
                    serviceRepaints();

                    bossParts[0] = Image.createImage("/boss06_02.png");
                    bossPartImages[3] = Image.createImage("/boss03_04.png");
                } catch (IOException ioe) {
                }

                loadProgress = 6;
                repaint();
                serviceRepaints();

                for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
                    enemies[loopIndex].setActive(false);
                }

                loadProgress = 8;
                repaint();
                serviceRepaints();

                // Level 6 uses 20 bullet objects.
                enemies2 = new Enemy2[20];
                for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
                    enemies2[loopIndex] = new Enemy2(this);
                    enemies2[loopIndex].setActive(false);
                }

                for (loopIndex = 0; loopIndex < player.shots.length; loopIndex++) {
                    player.shots[loopIndex].setActive(false);
                }

                loadProgress = 10;
                repaint();
                serviceRepaints();
                break;
            }

            // Marked only after the load finishes, so a continue replaying this level skips the
            // image work.
            levelLoaded[level] = true;
        }

        // Runs on every call, loaded or not. The level restarts from the top with the power-up
        // inactive and the player centred at the bottom with no movement.
        scrollY = 65535;
        powerUp.setActive(false);
        player.setX((getWidth() - player.getWidth()) / 2);
        player.setY(getHeight() - player.getBodyHeight());
        // Codes 0 and 100 stop both axes, as key releases do.
        player.setDirection(0);
        player.setDirection(100);
    }

    /**
     * Enters newState with previousState set to the same value, so a later swapState() or back key
     * stays there; the setup runs on the next paint().
     */
    public void setState(byte newState) {
        stateChanged = true;

        previousState = newState;
        gameState = newState;
    }

    /**
     * Normal transition: the state being left becomes previousState and the new state's setup runs
     * on the next paint().
     */
    public void pushState(byte newState) {
        stateChanged = true;

        previousState = gameState;
        gameState = newState;
    }

    // restore state
    public void swapState() {
        // Swaps current and previous states. Leaving pause (state 5) does not rerun the resumed
        // state's setup, so play continues without stopping sound again or resetting
        // stateStartTime; any other swap runs the setup. Example: paused from play, 5 and 14
        // become 14 and 5.
        if (gameState != 5) {
            stateChanged = true;
        }

        byte temp = gameState;
        gameState = previousState;
        previousState = temp;
    }

    /**
     * When the canvas is hidden in any state from 10 to 99, the pause screen is entered. This covers
     * play but not the settings, high-score, controls and about screens (102 to 105), whose back
     * key needs previousState. Pause itself is state 5, below 10, so a second hide keeps the state
     * to resume in previousState.
     */
    protected void hideNotify() {
        if (gameState >= 10 && gameState < 100) {
            pushState((byte) 5);
        }
        super.hideNotify();
    }

    protected void showNotify() {
        // Coming back while paused resumes at once without showing the pause menu.
        if (gameState == 5) {
            swapState();
        }
        super.showNotify();
    }

    /**
     * Draws one frame from a horizontal strip of equal frames: the clip is one frame wide and the
     * strip is shifted left by frameIndex frame widths. Example: a 60-pixel strip of 3 frames
     * gives width 20, and frame 2 is drawn at drawX − 40. Afterwards the clip is set to 0, 0,
     * 1000, 1000, also when image is null.
     */
    public static void drawFrame(Graphics g, Image image, int frameIndex, int frames,
            int drawX, int drawY) {
        if (image != null) {
            // DirectGraphics.drawImage() is called with manipulation 0, so the frame is drawn
            // unflipped and unrotated.
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            int frameWidth = image.getWidth() / frames;

            g.setClip(drawX, drawY, frameWidth, image.getHeight());
            dg.drawImage(image, drawX - (frameWidth * frameIndex), drawY,
                    Graphics.LEFT | Graphics.TOP, 0);

            image = null;
        }

        g.setClip(0, 0, 1000, 1000);
    }

    /**
     * Draws text from a bitmap font strip of 40 equal glyph cells: A to Z in cells 0 to 25, digits
     * in 26 to 35, then comma, period, exclamation mark and colon in 36 to 39. Text is upper-cased
     * first. Any other character, including a space, advances the pen but draws nothing. Each
     * glyph is shown through a one-cell clip with the whole strip shifted left by that glyph's
     * cell offset. An anchor of Graphics.HCENTER centres the text on x and Graphics.RIGHT
     * right-aligns it; every other value draws from x. The clip in effect on entry is restored at
     * the end.
     */
    public static void drawText(Graphics g, String text, int x, int y, int spacing, int font,
            int anchor) {
        // The caller's clip is saved so each glyph can use its own clip and the original is put
        // back at the end.
        int oldX = g.getClipX();
        int oldY = g.getClipY();
        int oldW = g.getClipWidth();
        int oldH = g.getClipHeight();

        // Each glyph cell is a fortieth of the strip width; e.g. a 240-pixel strip gives 6-pixel
        // letters.
        int letterWidth = fontImages[font].getWidth() / 40;

        int letterHeight = fontImages[font].getHeight();
        // Pen advance per character; a spacing of −1 overlaps neighbouring cells by one pixel, 0
        // leaves them touching.
        int space = letterWidth + spacing;
        byte ch = 0;

        String upperCaseText = text.toUpperCase();

        switch (anchor) {
            case Graphics.HCENTER:
                // Example: 10 characters at space 5 span 50 pixels, so HCENTER moves x left by 25
                // and RIGHT by 50.
                x -= (upperCaseText.length() * space) >> 1;
                break;
            case Graphics.RIGHT:
                x -= (upperCaseText.length() * space);
                break;
            case 0: // default
                break;
        }

        for (int i = 0; i < upperCaseText.length(); i++) {
            ch = (byte) upperCaseText.charAt(i);

            // Comma, period, exclamation mark and colon map to cells 36 to 39, after the 26
            // letters and 10 digits.
            if (ch == 44) // comma
            {
                ch = 36; // comma offset in font image
                g.setClip(x + i * (letterWidth + spacing), y, letterWidth, letterHeight);
                g.drawImage(fontImages[font], (x - (ch * letterWidth)) + (i * space), y, 0);
            } else if (ch == 46) // period
            {
                ch = 37; // period offset in font image
                g.setClip(x + i * (letterWidth + spacing), y, letterWidth, letterHeight);
                g.drawImage(fontImages[font], (x - (ch * letterWidth)) + (i * space), y, 0);
            } else if (ch == 33) // exclamation
            {
                ch = 38;
                g.setClip(x + i * (letterWidth + spacing), y, letterWidth, letterHeight);
                g.drawImage(fontImages[font], (x - (ch * letterWidth)) + (i * space), y, 0);
            } else if (ch == 58) // colon
            {
                ch = 39;
                g.setClip(x + i * (letterWidth + spacing), y, letterWidth, letterHeight);
                g.drawImage(fontImages[font], (x - (ch * letterWidth)) + (i * space), y,
                        0);
            } else if ((ch >= 48) && (ch <= 57)) // numeric?
            {
                // Digits: '0' (48) maps to cell 26, '9' (57) to 35.
                ch = (byte) ((ch - 48) + 26);
                g.setClip(x + i * (letterWidth + spacing), y, letterWidth, letterHeight);
                g.drawImage(fontImages[font], (x - (ch * letterWidth)) + (i * space), y, 0);
            } else if ((ch >= 65) && (ch <= 90)) // alphabetical?
            {
                // Example: C maps to cell 2; with 6-pixel letters the strip is drawn 12 pixels
                // left of the pen so cell 2 falls inside the one-cell clip.
                ch -= 65;
                g.setClip(x + i * (letterWidth + spacing), y, letterWidth, letterHeight);
                g.drawImage(fontImages[font], (x - (ch * letterWidth)) + (i * space), y, 0);
            }
        }

        g.setClip(oldX, oldY, oldW, oldH);
    }

    /**
     * Draws the same scene as play, still moving because updateGame() keeps ticking in state 38,
     * with the game-over image on top.
     */
    public void paintGameOver(Graphics g) {
        paintBackground(g);

        for (loopIndex = 0; loopIndex < enemies.length; loopIndex++) {
            enemies[loopIndex].render(g);
        }

        player.drawShip(g);
        powerUp.draw(g);
        player.drawShots(g);

        for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
            enemies2[loopIndex].render(g);
        }

        if (flashScreen) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            flashScreen = false;
        }

        paintHud(g);

        if (gameOverImage != null) {
            int x = getWidth() / 2;
            int y = gameOverY;

            // slide the image up to the middle of the screen
            if (gameOverY > getHeight() / 2) {
                // Slides up 4 pixels a frame until the centre reaches mid-screen. Example: on a
                // 128-pixel screen it starts at 128 and stops at 64 after 16 frames.
                y = gameOverY -= 4;
            }
            g.drawImage(gameOverImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * White screen, a Loading label and the bar picture centred.
     */
    public void paintLoading(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        drawText(g, "Loading", getWidth() / 2, getHeight() / 2 - 15, 0, 0, Graphics.HCENTER);

        if (loadingImage != null) {
            g.drawImage(loadingImage, (getWidth() - loadingImage.getWidth()) / 2,
                    (getHeight() - loadingImage.getHeight()) / 2, Graphics.LEFT
                            | Graphics.TOP);

            // the clip width shows the loading progress
            g.setClip(((getWidth() - loadingImage.getWidth()) / 2) + 3,
                    ((getHeight() - loadingImage.getHeight()) / 2) + 2, (loadProgress * 4)
                            + 3, 3);

            // The clip is loadProgress × 4 + 3 pixels wide, 3 at 0 and 43 at 10, which spans the
            // three colour bands of 13, 14 and 16 pixels (43 in all); each band has a one-pixel
            // top row and a two-pixel lower row inside the 3-pixel clip.
            g.setColor(0x0000f7);
            g.fillRect((((getWidth() - loadingImage.getWidth()) / 2) + 3),
                    (getHeight() - loadingImage.getHeight()) / 2 + 2 + 1, 13, 2);

            g.setColor(0x00b7ff);
            g.fillRect((((getWidth() - loadingImage.getWidth()) / 2) + 3 + 13),
                    (getHeight() - loadingImage.getHeight()) / 2 + 2 + 1, 14, 2);

            g.setColor(0x00edff);
            g.fillRect((((getWidth() - loadingImage.getWidth()) / 2) + 3 + 27),
                    (getHeight() - loadingImage.getHeight()) / 2 + 2 + 1, 16, 2);

            g.setColor(0x8383fb);
            g.fillRect((((getWidth() - loadingImage.getWidth()) / 2) + 3),
                    (getHeight() - loadingImage.getHeight()) / 2 + 2, 13, 1);

            g.setColor(0x83dcff);
            g.fillRect((((getWidth() - loadingImage.getWidth()) / 2) + 3 + 13),
                    (getHeight() - loadingImage.getHeight()) / 2 + 2, 14, 1);

            g.setColor(0x83f6ff);
            g.fillRect((((getWidth() - loadingImage.getWidth()) / 2) + 3 + 27),
                    (getHeight() - loadingImage.getHeight()) / 2 + 2, 16, 1);
        }
    }

    /**
     * Lives are shown at the top left beside the plane icon, bombs at the bottom right, and the
     * score right-aligned at the top. drawText() has no case for Graphics.LEFT, so those texts are
     * drawn from x.
     */
    public void paintHud(Graphics g) {
        // lives left
        drawText(g, "" + lives, 12, 3, 0, 0, Graphics.LEFT);
        // The plane icon sits at x 0, left of the lives count drawn at x 12.
        g.drawImage(iconImages[0], 0, 3, Graphics.LEFT | Graphics.TOP);

        // bombs
        drawText(g, "" + bombs, (getWidth() - 7), (getHeight() - iconImages[1].getHeight()),
                0, 0, Graphics.LEFT);
        // Bomb icon 12 pixels left of the bomb count, both along the bottom edge.
        g.drawImage(iconImages[1], getWidth() - 7 - 12,
                (getHeight() - iconImages[1].getHeight()), Graphics.LEFT | Graphics.TOP);

        // score text
        drawText(g, " " + score, getWidth() - 3, 3, -1, 0, Graphics.RIGHT);
    }

    /**
     * Pause panel: an 85-pixel-tall box centred vertically, built from stacked rectangles for
     * stepped corners, a header drawn with small rectangles, and five items 10 pixels apart, the
     * one under menuCursor in font 1.
     */
    public void paintPauseMenu(Graphics g) {
        // background and border
        g.setColor(0x815e8c);
        g.fillRect(5, (getHeight() - 85) / 2 + 0, getWidth() - 10, 85);
        g.fillRect(3, (getHeight() - 85) / 2 + 1, getWidth() - 6, 83);
        g.fillRect(2, (getHeight() - 85) / 2 + 2, getWidth() - 4, 81);
        g.fillRect(1, (getHeight() - 85) / 2 + 4, getWidth() - 2, 77);

        g.setColor(0xb38cbe);
        g.fillRect(10, (getHeight() - 85) / 2 + 4, getWidth() - 20, 77);
        g.fillRect(8, (getHeight() - 85) / 2 + 5, getWidth() - 16, 75);
        g.fillRect(7, (getHeight() - 85) / 2 + 6, getWidth() - 14, 73);
        g.fillRect(6, (getHeight() - 85) / 2 + 7, getWidth() - 12, 71);
        g.fillRect(5, (getHeight() - 85) / 2 + 9, getWidth() - 10, 67);

        // main header
        g.setColor(0x4f305b);
        // Header rectangles use fixed x positions from 44 to 84, independent of screen width.
        g.fillRect(44, (getHeight() - 85) / 2 + 9 + 1, 40, 10);
        g.setColor(0xffffff);
        g.fillRect(45, (getHeight() - 85) / 2 + 9 + 2, 6, 8);
        g.fillRect(53, (getHeight() - 85) / 2 + 9 + 2, 6, 8);
        g.fillRect(61, (getHeight() - 85) / 2 + 9 + 2, 6, 8);
        g.fillRect(69, (getHeight() - 85) / 2 + 9 + 2, 6, 8);
        g.fillRect(77, (getHeight() - 85) / 2 + 9 + 2, 6, 8);

        g.setColor(0x4f305b);
        g.fillRect(47, (getHeight() - 85) / 2 + 9 + 4, 2, 2);
        g.fillRect(47, (getHeight() - 85) / 2 + 9 + 8, 4, 2);

        g.fillRect(55, (getHeight() - 85) / 2 + 9 + 4, 2, 2);
        g.fillRect(55, (getHeight() - 85) / 2 + 9 + 8, 2, 2);

        g.fillRect(63, (getHeight() - 85) / 2 + 9 + 2, 2, 6);

        g.fillRect(69, (getHeight() - 85) / 2 + 9 + 7, 4, 1);
        g.fillRect(71, (getHeight() - 85) / 2 + 9 + 4, 4, 1);

        g.fillRect(79, (getHeight() - 85) / 2 + 9 + 4, 4, 1);
        g.fillRect(79, (getHeight() - 85) / 2 + 9 + 7, 4, 1);
        g.fillRect(82, (getHeight() - 85) / 2 + 9 + 5, 1, 2);

        drawText(g, "RESUME GAME", getWidth() / 2, (getHeight() - 85) / 2 + 25, -1,
                (menuCursor == 0) ? 1 : 0, Graphics.HCENTER);
        drawText(g, "SOUND " + (soundEnabled ? "ON" : "OFF"), getWidth() / 2,
                (getHeight() - 85) / 2 + 35, -1, (menuCursor == 1) ? 1 : 0, Graphics.HCENTER);
        drawText(g, "AUTOFIRE " + (autoFire ? "ON" : "OFF"), getWidth() / 2,
                (getHeight() - 85) / 2 + 45, -1, (menuCursor == 2) ? 1 : 0, Graphics.HCENTER);
        drawText(g, "BACK TO TITLE", getWidth() / 2, (getHeight() - 85) / 2 + 55,
                -1, (menuCursor == 3) ? 1 : 0, Graphics.HCENTER);
        drawText(g, "EXIT GAME", getWidth() / 2, (getHeight() - 85) / 2 + 65, -1,
                (menuCursor == 4) ? 1 : 0, Graphics.HCENTER);
    }

    /**
     * Main menu over the cover: three rows 10 pixels apart, previous, current and next item,
     * shifted by menuOffset while a move animates, with the mask image drawn over them. Without
     * the cover image only the white fill is drawn.
     */
    public void paintMainMenu(Graphics g) {
        // Neighbours wrap: index 0 shows item 5 above and item 1 below.
        final int previousIndex = (((menuIndex - 1) >= 0) ? (menuIndex - 1) : 5);
        final int nextIndex = (((menuIndex + 1) <= 5) ? (menuIndex + 1) : 0);

        // clean screen
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (coverImage != null) {
            g.drawImage(coverImage, (getWidth() - coverImage.getWidth()) / 2,
                    (getHeight() - coverImage.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);

            if (funmobileLogo != null) {
                g.drawImage(funmobileLogo, (getWidth() - coverImage.getWidth()) / 2 + 81,
                        (getHeight() - coverImage.getHeight()) / 2 + 41, Graphics.LEFT
                                | Graphics.TOP);
            }

            g.setColor(0xf3f9ff);
            // The mask's area is filled with a plain colour first, so the entries sit on it under
            // the mask.
            if (menuMaskImage != null) {
                g.fillRect(29, (getHeight() - coverImage.getHeight()) / 2 + 80,
                        menuMaskImage.getWidth(), menuMaskImage.getHeight());
            }

            // menu entries
            drawText(g, menuItems[menuIndex], getWidth() / 2,
                    (getHeight() - coverImage.getHeight()) / 2 + 101 + menuOffset,
                    -1, 0, Graphics.HCENTER);
            drawText(g, menuItems[nextIndex], getWidth() / 2,
                    (getHeight() - coverImage.getHeight()) / 2 + 111 + menuOffset,
                    -1, 0, Graphics.HCENTER);
            drawText(g, menuItems[previousIndex], getWidth() / 2,
                    (getHeight() - coverImage.getHeight()) / 2 + 91 + menuOffset,
                    -1, 0, Graphics.HCENTER);

            if (menuMaskImage != null) {
                g.drawImage(menuMaskImage, 29,
                        (getHeight() - coverImage.getHeight()) / 2 + 80, Graphics.LEFT
                                | Graphics.TOP);
            }

            // soft key labels
            drawText(g, "SELECT", 0, getHeight() - (getHeight() - coverImage.getHeight())
                    / 2 - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
            // Soft key labels sit just above the cover's bottom edge.
            drawText(g, "EXIT", getWidth(), getHeight()
                    - (getHeight() - coverImage.getHeight()) / 2
                    - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
        }
    }

    /**
     * Bonus panel, 105 pixels tall: rows show the pre-bonus score, lives × 1000, bombs × 500, and
     * the new total in font 1 below a separator, then the next level's name for levels 1 to 5.
     */
    public void paintScorePanel(Graphics g) {
        // background and border
        g.setColor(0x815e8c);
        g.fillRect(10, (getHeight() - 105) / 2 + 0, getWidth() - 20, 105);
        g.fillRect(8, (getHeight() - 105) / 2 + 1, getWidth() - 16, 103);
        g.fillRect(7, (getHeight() - 105) / 2 + 2, getWidth() - 14, 101);
        g.fillRect(6, (getHeight() - 105) / 2 + 4, getWidth() - 12, 97);

        g.setColor(0xb38cbe);
        g.fillRect(15, (getHeight() - 105) / 2 + 4, getWidth() - 30, 97);
        g.fillRect(13, (getHeight() - 105) / 2 + 5, getWidth() - 26, 95);
        g.fillRect(14, (getHeight() - 105) / 2 + 6, getWidth() - 24, 93);
        g.fillRect(11, (getHeight() - 105) / 2 + 7, getWidth() - 22, 91);
        g.fillRect(10, (getHeight() - 105) / 2 + 9, getWidth() - 20, 87);

        // main header
        g.setColor(0x4f305b);

        // Header 73 pixels wide, centred, drawn with rectangles.
        g.fillRect(((getWidth() - 73) / 2) + 1, (getHeight() - 105) / 2 + 6 + 1, 73, 10);
        g.setColor(0xffffff);
        g.fillRect(((getWidth() - 73) / 2) + 2, (getHeight() - 105) / 2 + 6 + 2, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 9, (getHeight() - 105) / 2 + 6 + 2, 6, 2);
        g.fillRect(((getWidth() - 73) / 2) + 11, (getHeight() - 105) / 2 + 6 + 4, 2, 6);
        g.fillRect(((getWidth() - 73) / 2) + 16, (getHeight() - 105) / 2 + 6 + 2, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 23, (getHeight() - 105) / 2 + 6 + 2, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 30, (getHeight() - 105) / 2 + 6 + 2, 6, 8);

        g.fillRect(((getWidth() - 73) / 2) + 39, (getHeight() - 105) / 2 + 6 + 2, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 46, (getHeight() - 105) / 2 + 6 + 2, 2, 8);
        g.fillRect(((getWidth() - 73) / 2) + 48, (getHeight() - 105) / 2 + 6 + 8, 4, 2);

        g.fillRect(((getWidth() - 73) / 2) + 53, (getHeight() - 105) / 2 + 6 + 2, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 60, (getHeight() - 105) / 2 + 6 + 2, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 67, (getHeight() - 105) / 2 + 6 + 2, 6, 8);

        g.setColor(0x4f305b);
        g.fillRect(((getWidth() - 73) / 2) + 4, (getHeight() - 105) / 2 + 6 + 4, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 2, (getHeight() - 105) / 2 + 6 + 7, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 18, (getHeight() - 105) / 2 + 6 + 4, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 18, (getHeight() - 105) / 2 + 6 + 8, 2, 2);

        g.fillRect(((getWidth() - 73) / 2) + 25, (getHeight() - 105) / 2 + 6 + 4, 4, 2);
        g.fillRect(((getWidth() - 73) / 2) + 25, (getHeight() - 105) / 2 + 6 + 6, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 32, (getHeight() - 105) / 2 + 6 + 4, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 35, (getHeight() - 105) / 2 + 6 + 5, 1, 2);
        g.fillRect(((getWidth() - 73) / 2) + 32, (getHeight() - 105) / 2 + 6 + 7, 4, 1);

        g.fillRect(((getWidth() - 73) / 2) + 41, (getHeight() - 105) / 2 + 6 + 4, 4, 4);

        g.fillRect(((getWidth() - 73) / 2) + 55, (getHeight() - 105) / 2 + 6 + 4, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 58, (getHeight() - 105) / 2 + 6 + 5, 1, 2);
        g.fillRect(((getWidth() - 73) / 2) + 55, (getHeight() - 105) / 2 + 6 + 7, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 62, (getHeight() - 105) / 2 + 6 + 4, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 62, (getHeight() - 105) / 2 + 6 + 8, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 69, (getHeight() - 105) / 2 + 6 + 4, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 69, (getHeight() - 105) / 2 + 6 + 8, 2, 2);

        g.fillRect(((getWidth() - 73) / 2) + 72, (getHeight() - 105) / 2 + 6 + 7, 1, 1);

        g.setColor(0xb38cbe);
        g.fillRect(((getWidth() - 73) / 2) + 50, (getHeight() - 105) / 2 + 6 + 1, 1, 5);

        g.setColor(0xe4cced);
        g.fillRect(((getWidth() - 73) / 2) + 51, (getHeight() - 105) / 2 + 6 + 1, 1, 5);

        // scores
        drawText(g, "Score", 23, (getHeight() - 105) / 2 + 23, 0, 0, Graphics.LEFT);
        drawText(g, "" + prevScore, getWidth() - 23, (getHeight() - 105) / 2 + 23,
                0, 0, Graphics.RIGHT);

        drawText(g, "" + lives, 39, (getHeight() - 105) / 2 + 33, 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[0], 27, (getHeight() - 105) / 2 + 33, Graphics.LEFT
                | Graphics.TOP);
        // These products match the bonus added in state 20's setup, e.g. 3 lives show 3000.
        drawText(g, "" + (lives * 1000), getWidth() - 23,
                (getHeight() - 105) / 2 + 33, 0, 0, Graphics.RIGHT);

        drawText(g, "" + bombs, 39, (getHeight() - 105) / 2 + 43, 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[1], 27, (getHeight() - 105) / 2 + 43, Graphics.LEFT
                | Graphics.TOP);
        drawText(g, "" + (bombs * 500), getWidth() - 23,
                (getHeight() - 105) / 2 + 43, 0, 0, Graphics.RIGHT);

        drawText(g, "Score", 23, (getHeight() - 105) / 2 + 58, 0, 1, Graphics.LEFT);
        drawText(g, "" + score, getWidth() - 23, (getHeight() - 105) / 2 + 58, 0,
                1, Graphics.RIGHT);

        // line separator
        g.setColor(0x000000);
        // Separator at a fixed 86 pixels from x 20.
        g.fillRect(20, (getHeight() - 105) / 2 + 53, 86, 3);

        switch (level) {
        case 1:
            drawText(g, "Proceeding to", 23, (getHeight() - 105) / 2 + 78, 0, 0, Graphics.LEFT);
            // level + 1 − 1 is level, the zero-based index of the next level: level 2 shows S3
            // Aerospace.
            drawText(g, "S" + (level + 1) + " " + levelNames[(level + 1 - 1)], 23,
                    (getHeight() - 105) / 2 + 88, 0, 1, Graphics.LEFT);
            break;
        case 2:
            drawText(g, "Proceeding to", 23, (getHeight() - 105) / 2 + 78, 0, 0, Graphics.LEFT);
            drawText(g, "S" + (level + 1) + " " + levelNames[(level + 1 - 1)], 23,
                    (getHeight() - 105) / 2 + 88, 0, 1, Graphics.LEFT);
            break;
        case 3:
            drawText(g, "Proceeding to", 23, (getHeight() - 105) / 2 + 78, 0, 0, Graphics.LEFT);
            drawText(g, "S" + (level + 1) + " " + levelNames[(level + 1 - 1)], 23,
                    (getHeight() - 105) / 2 + 88, 0, 1, Graphics.LEFT);
            break;
        case 4:
            drawText(g, "Proceeding to", 23, (getHeight() - 105) / 2 + 78, 0, 0, Graphics.LEFT);
            drawText(g, "S" + (level + 1) + " " + levelNames[(level + 1 - 1)], 23,
                    (getHeight() - 105) / 2 + 88, 0, 1, Graphics.LEFT);
            break;
        case 5:
            drawText(g, "Proceeding to", 23, (getHeight() - 105) / 2 + 78, 0, 0, Graphics.LEFT);
            drawText(g, "S" + (level + 1) + " " + levelNames[(level + 1 - 1)], 23,
                    (getHeight() - 105) / 2 + 88, 0, 1, Graphics.LEFT);
            break;
        }
    }

    /**
     * Draws one 128 × 96 tile of a dark fill dotted with small coloured points and crosses at
     * fixed offsets from oX, oY; no image is used.
     */
    public void paintSkyTile(Graphics g, int oX, int oY) {
        // base color
        g.setColor(0x0f0f0f);
        g.fillRect(oX, oY, 128, 96);

        g.setColor(0x869200);
        g.fillRect((oX + 11), (oY + 81), 1, 1);
        g.fillRect((oX + 40), (oY + 92), 1, 1);
        g.fillRect((oX + 78), (oY + 38), 1, 1);

        g.setColor(0xcf5e11);
        g.fillRect((oX + 72), (oY + 17), 1, 1);
        g.fillRect((oX + 103), (oY + 70), 1, 1);
        g.fillRect((oX + 99), (oY + 5), 1, 5);
        g.fillRect((oX + 97), (oY + 7), 5, 1);
        g.fillRect((oX + 98), (oY + 6), 3, 3);

        g.setColor(0xd4c734);
        g.fillRect((oX + 21), (oY + 73), 1, 1);
        g.fillRect((oX + 114), (oY + 87), 1, 1);
        g.fillRect((oX + 107), (oY + 49), 1, 1);
        g.fillRect((oX + 39), (oY + 14), 1, 1);

        g.fillRect((oX + 11), (oY + 6), 1, 3);
        g.fillRect((oX + 10), (oY + 7), 3, 1);
        g.fillRect((oX + 41), (oY + 69), 1, 3);
        g.fillRect((oX + 40), (oY + 70), 3, 1);
        g.fillRect((oX + 99), (oY + 6), 1, 3);
        g.fillRect((oX + 98), (oY + 7), 3, 1);

        g.setColor(0x413ff7);
        g.fillRect((oX + 53), (oY + 87), 1, 1);
        g.fillRect((oX + 113), (oY + 16), 1, 1);

        g.setColor(0x18e90a);
        g.fillRect((oX + 91), (oY + 50), 1, 1);

        g.setColor(0x5c6574);
        g.fillRect((oX + 106), (oY + 9), 1, 1);

        g.setColor(0xd6d8d3);
        g.fillRect((oX + 11), (oY + 7), 1, 1);
        g.fillRect((oX + 41), (oY + 70), 1, 1);
        g.fillRect((oX + 99), (oY + 7), 1, 1);
    }

    /**
     * Advances and draws the background for the current level. Levels 1 and 2 draw the same tall
     * image three times, one image height apart, so a copy always covers the screen while bgScroll
     * runs from 0 to one height. Levels 5 and 6 draw a tiled star layer moving 1 pixel a frame and
     * a planet layer moving 4. Levels 0, 3, 4 and 7 use the 128 x 96 tile from paintSkyTile(),
     * moving 3 pixels a frame. This runs in paint(), so the scroll advances every frame, including
     * in states without game ticks.
     */
    public void paintBackground(Graphics g) {
        switch (level) {
        case 1:
            bgScroll += 4;
            // Three copies at bgScroll − h, bgScroll and bgScroll + h. Example with h = 200 and
            // bgScroll 100: copies at −100, 100 and 300.
            g.drawImage(backgrounds[0], 0, bgScroll + backgrounds[0].getHeight(),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgrounds[0], 0, bgScroll, Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgrounds[0], 0, bgScroll - backgrounds[0].getHeight(),
                    Graphics.LEFT | Graphics.TOP);

            // Wrapping at one image height puts the copies back where they were one height
            // earlier, so the loop looks continuous.
            if (bgScroll >= backgrounds[0].getHeight()) {
                bgScroll = 0;
            }
            break;

        // Storm level: same scrolling, plus a white full-screen flash on frames where the random
        // remainder's absolute value is below 3.
        case 2:
            bgScroll += 4;
            g.drawImage(backgrounds[0], 0, bgScroll + backgrounds[0].getHeight(),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgrounds[0], 0, bgScroll, Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgrounds[0], 0, bgScroll - backgrounds[0].getHeight(),
                    Graphics.LEFT | Graphics.TOP);

            if (bgScroll >= backgrounds[0].getHeight()) {
                bgScroll = 0;
            }

            // random lightning flash
            if (Math.abs(random.nextInt() % 100) < 3) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            break;

        case 5:
            // The layers scroll only while scrollY is above trigger + 27; the level 5 boss appears
            // at trigger + 53, so the background stops 26 ticks after it.
            if (scrollY > levelTriggers[4] + 27) // enter base?
            {
                bgScroll += 4;
                starScroll += 1;
            }

            int starColumns = 4;
            // Star tiles: 4 columns, rows from −1 to height / tile + 1, so a full screen stays
            // covered while starScroll runs from 0 up to one tile height.
            int rows = (getHeight() / backgrounds[1].getHeight()) + 2;
            int vOffset = -1;

            for (loopIndex = 0; loopIndex < starColumns; loopIndex++) {
                for (innerIndex = vOffset; innerIndex < rows + vOffset; innerIndex++) {
                    g.drawImage(backgrounds[1], backgrounds[1].getWidth() * loopIndex,
                            starScroll + (backgrounds[1].getHeight() * innerIndex),
                            Graphics.LEFT | Graphics.TOP);
                }
            }
            // Wrapping at one tile height repeats the same row pattern.
            if (starScroll >= backgrounds[1].getHeight()) {
                starScroll = 0;
            }

            // planet
            vOffset = -2;
            // Planet layer: one column, rows from −2, three more than fit, moving 4 pixels a frame
            // against the stars' 1.
            rows = (getHeight() / backgrounds[0].getHeight()) + 3;

            for (loopIndex = vOffset; loopIndex < rows + vOffset; loopIndex++) {
                g.drawImage(backgrounds[0], 0, bgScroll
                        + (backgrounds[0].getHeight() * loopIndex), Graphics.LEFT
                        | Graphics.TOP);
            }

            if (bgScroll >= backgrounds[0].getHeight()) {
                bgScroll = 0;
            }

            break;

        case 6:
            // Level 6 uses the same scheme; its boss appears at trigger + 50, so the background
            // stops 23 ticks after it.
            if (scrollY > levelTriggers[5] + 27) {
                bgScroll += 4;
                starScroll += 1;
            }

            starColumns = 4;
            rows = (getHeight() / backgrounds[1].getHeight()) + 2;
            vOffset = -1;

            for (loopIndex = 0; loopIndex < starColumns; loopIndex++) {
                for (innerIndex = vOffset; innerIndex < rows + vOffset; innerIndex++) {
                    g.drawImage(backgrounds[1], backgrounds[1].getWidth() * loopIndex,
                            starScroll + (backgrounds[1].getHeight() * innerIndex),
                            Graphics.LEFT | Graphics.TOP);
                }
            }
            if (starScroll >= backgrounds[1].getHeight()) {
                starScroll = 0;
            }

            // planet
            vOffset = -2;
            rows = (getHeight() / backgrounds[0].getHeight()) + 3;

            for (loopIndex = vOffset; loopIndex < rows + vOffset; loopIndex++) {
                g.drawImage(backgrounds[0], 0, bgScroll
                        + (backgrounds[0].getHeight() * loopIndex), Graphics.LEFT
                        | Graphics.TOP);
            }

            if (bgScroll >= backgrounds[0].getHeight()) {
                bgScroll = 0;
            }
            break;

        // Levels 3 and 4 load no background image and use the drawn tile, as do 0 and 7; it moves
        // 3 pixels a frame and wraps at its height of 96.
        case 0:
        case 3:
        case 4:
        case 7:
            bgScroll += 3;
            paintSkyTile(g, 0, bgScroll + 96);
            paintSkyTile(g, 0, bgScroll);
            paintSkyTile(g, 0, bgScroll - 96);

            if (bgScroll >= 96) {
                bgScroll = 0;
            }
            break;
        }
    }

    /**
     * Bomb: deactivates every live bullet, flashes the screen and the player, and deals 400 to
     * each live enemy that passes the same type 104 check as shots, with the same boss and score
     * rules as a shot hit.
     */
    void useBomb() {
        vibrate(500);
        bombs--;

        flashScreen = true;
        player.startFlash(2500);

        for (loopIndex = 0; loopIndex < enemies2.length; loopIndex++) {
            if (enemies2[loopIndex].isAlive()) {
                enemies2[loopIndex].setActive(false);
            }
        }

        for (innerIndex = 0; innerIndex < enemies.length; innerIndex++) {
            if (enemies[innerIndex].isAlive() && !enemies[innerIndex].isDead()) {
                if (enemies[innerIndex].getType() != 104 || enemies[innerIndex].getPhase() == 0) {
                    enemies[innerIndex].setFlash(true, 600);
                    // Example: a type 101 at 1800 health drops to 1400, under the 1500 threshold,
                    // and counts as beaten at once.
                    enemies[innerIndex].takeDamage(400);

                    // the level's boss is beaten here
                    if (enemies[innerIndex].getType() == 101
                            && enemies[innerIndex].getHealth() < 1500
                            && !bossBeaten[1]) {
                        vibrate(500);
                        enemies[innerIndex].deathTime = System.currentTimeMillis();
                        score += 10000;
                        bossBeaten[1] = true;
                        bossBeatenTime = System.currentTimeMillis();
                        if (soundEnabled) {
                            soundManager.playAlarm();
                        }
                    }

                    // the level's boss is beaten here
                    if (enemies[innerIndex].getType() == 103
                            && enemies[innerIndex].getHealth() < 1500
                            && !bossBeaten[3]) {
                        vibrate(500);
                        enemies[innerIndex].deathTime = System.currentTimeMillis();
                        score += 30000;
                        bossBeaten[3] = true;
                        bossBeatenTime = System.currentTimeMillis();
                        if (soundEnabled) {
                            soundManager.playAlarm();
                        }
                    }

                    if (enemies[innerIndex].getHealth() <= 0) {
                        enemies[innerIndex].kill(true);
                        if (soundEnabled) {
                            soundManager.playEffect();
                        }

                        // Scores as for shot kills; types 101 and 103 have no case since their
                        // bonus came at the threshold.
                        switch (enemies[innerIndex].getType()) {
                        case 0:
                        case 1:
                        case 2:
                            score += 300;
                            break;
                        case 3:
                        case 4:
                            score += 100;
                            break;
                        case 5:
                            score += 500;
                            break;
                        case 8:
                        case 9:
                            score += 150;
                            break;
                        case 12:
                        case 13:
                            score += 400;
                            break;
                        case 102: // boss of level 2
                            vibrate(500);
                            score += 20000;
                            bossBeaten[2] = true;
                            bossBeatenTime = System.currentTimeMillis();
                            if (soundEnabled) {
                                soundManager.playAlarm();
                            }
                            break;
                        case 104: // boss of level 4
                            vibrate(500);
                            score += 40000;
                            bossBeaten[4] = true;
                            bossBeatenTime = System.currentTimeMillis();
                            if (soundEnabled) {
                                soundManager.playAlarm();
                            }
                            break;
                        case 105: // boss of level 5
                            vibrate(500);
                            score += 50000;
                            bossBeaten[5] = true;
                            bossBeatenTime = System.currentTimeMillis();
                            if (soundEnabled) {
                                soundManager.playAlarm();
                            }
                            break;
                        case 106: // boss of level 6
                            vibrate(500);
                            score += 60000;
                            bossBeaten[6] = true;
                            bossBeatenTime = System.currentTimeMillis();
                            if (soundEnabled) {
                                soundManager.playAlarm();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Brings the player back after a lost life or a continue: active, not destroyed, manual fire
     * off, weapon 10, bombs refilled to 3, and centred on the bottom edge.
     */
    void resetPlayer() {
        player.setActive(true);
        player.setDestroyed(false);
        fireHeld = 0;
        player.setWeaponType(10);
        bombs = 3;
        player.setX((getWidth() - player.getWidth()) / 2);
        player.setY(getHeight() - player.getBodyHeight());
    }

    public void setLights() {
        try {
            // Backlight on at level 100 each frame; any exception, as on devices without this
            // control, is ignored.
            DeviceControl.setLights(0, 100);
        } catch (Exception e) {
        }
    }

    public void vibrate(int duration) {
        try {
            // vibration needs to be turned on as well
            if (vibrationEnabled) {
                // Vibration at level 100 for duration ms; exceptions are ignored.
                DeviceControl.startVibra(100, duration);
            }
        } catch (Exception e) {
        }
    }

    public void loadSettings() {
        try {
            // Reads record 1 of the store named Game, creating the store if needed.
            recordStore = RecordStore.openRecordStore("Game", true);
            // Byte 0 holds flags, 4 sound, 2 vibration, 1 autofire; bytes 1 to 3 hold the high
            // score, high byte first. Example: {5, 0, 39, 16} means sound and autofire on,
            // vibration off, high score 39 × 256 + 16 = 10000.
            byte data[] = recordStore.getRecord(1);

            // game settings
            soundEnabled = ((data[0] & 4) == 4);
            vibrationEnabled = ((data[0] & 2) == 2);
            autoFire = ((data[0] & 1) == 1);
            // top score
            hiScore = ((data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | (data[3] & 0xff));

            recordStore.closeRecordStore();
        } catch (InvalidRecordIDException e) {
            // record not found: close the store opened above, then create
            try {
                // On first run the store has no record 1, so it is closed and saveSettings()
                // writes the current defaults as the new record.
                recordStore.closeRecordStore();
            } catch (Exception ex) {
            }
            saveSettings();
        } catch (Exception ex) {
            // Any other failure is printed and the defaults stay in place.
            System.out.println(ex.toString());
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
        }
        // The field is cleared whether or not the read worked.
        recordStore = null;
    }

    public void saveSettings() {
        try {
            recordStore = RecordStore.openRecordStore("Game", true);
            // Same layout as loadSettings(); the flags are summed into byte 0.
            byte data[] = { 0, 0, 0, 0 };

            if (soundEnabled) {
                data[0] += 4;
            }
            if (vibrationEnabled) {
                data[0] += 2;
            }
            if (autoFire) {
                data[0] += 1;
            }

            if (hiScore > 0) {
                // Only the low 24 bits are kept, so scores up to 16777215 round-trip; a score of 0
                // leaves the bytes at 0.
                data[1] = (byte) ((hiScore >> 16) & 0xFF);
                data[2] = (byte) ((hiScore >> 8) & 0xFF);
                data[3] = (byte) (hiScore & 0xFF);
            }

            // Record IDs start at 1, so a next ID above 1 means record 1 exists and is
            // overwritten; otherwise the first added record becomes ID 1.
            if (recordStore.getNextRecordID() > 1) {
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        recordStore = null;
    }

    /**
     * Splits text into lines of at most charsPerLine characters, breaking at the last space when a
     * window ends mid-word, and trims each line. Example with width 4 on "AB CD EF": "AB C" ends
     * mid-word, so the line is "AB"; the next window " CD " ends in a space and gives "CD"; "EF"
     * reaches the end.
     */
    public Vector wrapText(String text, int charsPerLine) {
        Vector lines = new Vector();

        String substring = "";
        int index, cursor = 0, chars = 0;

        while (cursor != text.length()) {
            chars = charsPerLine;
            if ((cursor + charsPerLine) > text.length()) {
                chars = text.length() - cursor;
            }

            // break up the string
            substring = text.substring(cursor, (cursor + chars));

            // the line ends inside a word, so break at the last space
            if ((substring.charAt(substring.length() - 1) != ' ')
                    && ((cursor + chars) != text.length())) {
                // A window that ends mid-word must contain a space for this break, as the shown
                // texts do.
                index = substring.lastIndexOf(' ');

                // A leading space is skipped, and the line then takes index characters from the
                // new cursor.
                if (text.charAt(cursor) == ' ') {
                    cursor++;
                }
                substring = text.substring(cursor, (cursor + index));
                chars = index;
            }

            cursor += chars;
            lines.addElement(substring.trim());
        }

        return lines;
    }

    /**
     * Level scripts: for each level a switch on the exact scrollY value replaces enemy slots and
     * the power-up with new objects. Slots about to be reused are nulled and collected before the
     * new ones are made, and whatever object was there, even one still on screen, is dropped.
     * After the waves, the level's boss is placed in slot 10.
     */
    private void spawnWave() {
        switch (level) {
        case 1: // cloud
            // scrollY counts down, so these cases occur in reverse order of listing: 65534 first,
            // then 65510, down to 64450, and then the level 1 boss at 64432.
            switch (scrollY) {
            // Last wave before the boss: two objects sharing one position value, slot 2 moved to
            // the right edge.
            case 64450:
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[2] = new Enemy(0, 64430, 1, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth());
                enemies[3] = new Enemy(0, 64430, 2, -10, this);
                break;

            // One centred at 64500 and a side-by-side pair at 64475 meeting at the screen's
            // middle.
            case 64550:
                enemies[8] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[8] = new Enemy(0, 64500, 0, -10, this);
                enemies[8].setX((getWidth() - enemies[8].getWidth()) / 2);
                enemies[0] = new Enemy(0, 64475, 0, -30, this);
                enemies[0].setX(getWidth() / 2 - enemies[0].getWidth());
                enemies[1] = new Enemy(0, 64475, 0, -30, this);
                enemies[1].setX(getWidth() / 2);
                break;

            // Four wave objects at staggered positions, and the power-up is replaced in the same
            // case, centred on the screen.
            case 64690:
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[4] = new Enemy(20, 64660, 12, -10, this);
                enemies[5] = new Enemy(0, 64630, 13, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 20);
                enemies[6] = new Enemy(30, 64600, 12, -10, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth() - 40);
                enemies[7] = new Enemy(40, 64570, 12, -10, this);

                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 64550, -10, 200, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64800:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[0] = new Enemy(30, 64780, 12, -10, this);
                enemies[1] = new Enemy(0, 64750, 13, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 30);
                enemies[2] = new Enemy(30, 64720, 12, -10, this);
                enemies[3] = new Enemy(30, 64690, 12, -10, this);
                enemies[3].setX((getWidth() - enemies[3].getWidth()) / 2);
                break;

            case 64850:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[6] = new Enemy(0, 64840, 0, -10, this);
                enemies[6].setX((getWidth() - enemies[6].getWidth()) / 2);
                enemies[7] = new Enemy(0, 64840, 5, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth());
                enemies[8] = new Enemy(0, 64840, 5, -10, this);
                break;

            case 64890:
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[3] = new Enemy(0, 64880, 0, -10, this);
                enemies[3].setX(enemies[3].getWidth() / 2);
                enemies[4] = new Enemy(0, 64855, 0, -30, this);
                enemies[5] = new Enemy(0, 64855, 0, -30, this);
                enemies[5].setX(enemies[5].getWidth());
                break;

            case 64950:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                enemies[0] = new Enemy(0, 64940, 0, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth() - (enemies[0].getWidth() / 2));
                enemies[1] = new Enemy(0, 64915, 0, -30, this);
                enemies[1].setX(getWidth() - (enemies[1].getWidth() * 2));
                enemies[2] = new Enemy(0, 64915, 0, -30, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth());
                break;

            case 65010:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[6] = new Enemy(0, 65000, 0, -10, this);
                enemies[6].setX((getWidth() - enemies[6].getWidth()) / 2);
                enemies[7] = new Enemy(0, 64975, 0, -30, this);
                enemies[7].setX(getWidth() / 2 - enemies[7].getWidth());
                enemies[8] = new Enemy(0, 64975, 0, -30, this);
                enemies[8].setX(getWidth() / 2);
                break;

            // Power-up-only case: the previous one is dropped even if still in play.
            case 65070:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 65060, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 65140:
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                // Three objects of one type at positions 25 apart, so they enter one after
                // another.
                enemies[3] = new Enemy(0, 65130, 4, -10, this);
                enemies[4] = new Enemy(0, 65105, 4, -30, this);
                enemies[5] = new Enemy(0, 65080, 4, -50, this);
                break;

            case 65210:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65200, 3, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth());
                enemies[1] = new Enemy(0, 65175, 3, -30, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth());
                enemies[2] = new Enemy(0, 65150, 3, -50, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth());
                break;

            case 65280:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65270, 0, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                enemies[3] = new Enemy(0, 65245, 0, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65245, 0, -10, this);
                break;

            case 65305:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 65295, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 65340:
                enemies[7] = null;
                enemies[8] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[7] = new Enemy(0, 65330, 0, -30, this);
                enemies[7].setX(getWidth() / 2 - enemies[7].getWidth());
                enemies[8] = new Enemy(0, 65330, 0, -30, this);
                enemies[8].setX(getWidth() / 2);
                enemies[0] = new Enemy(0, 65325, 0, -10, this);
                enemies[1] = new Enemy(0, 65325, 0, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth());
                break;

            case 65400:
                enemies[5] = null;
                enemies[6] = null;
                System.gc();

                enemies[5] = new Enemy(0, 65390, 3, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth());
                enemies[6] = new Enemy(0, 65365, 3, -30, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth());
                break;

            case 65460:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65450, 0, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                enemies[3] = new Enemy(0, 65425, 0, -30, this);
                enemies[3].setX(getWidth() / 2 - enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65425, 0, -30, this);
                enemies[4].setX(getWidth() / 2);
                break;

            case 65510:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(30, 65500, 0, -10, this);
                enemies[1] = new Enemy(0, 65475, 0, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 30);
                break;

            // 65534 is the first tick of every level, so the player starts each one with a 2500 ms
            // flash.
            case 65534:
                player.startFlash(2500);
                break;
            }
            break;

        case 2: // storm
            // Storm script, met from 65534 down to the six-wide row at 64450.
            switch (scrollY) {
            case 64450:
                enemies[6] = null;
                enemies[7] = null;
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                // Six abreast, from three widths left of centre to three widths right.
                enemies[6] = new Enemy(0, 64400, 0, -10, this);
                enemies[6].setX(getWidth() / 2 - 3 * enemies[6].getWidth());
                enemies[7] = new Enemy(0, 64400, 0, -10, this);
                enemies[7].setX(getWidth() / 2 - 2 * enemies[7].getWidth());
                enemies[2] = new Enemy(0, 64400, 0, -10, this);
                enemies[2].setX(getWidth() / 2 - enemies[2].getWidth());
                enemies[3] = new Enemy(0, 64400, 0, -10, this);
                enemies[3].setX(getWidth() / 2);
                enemies[4] = new Enemy(0, 64400, 0, -10, this);
                enemies[4].setX(getWidth() / 2 + enemies[4].getWidth());
                enemies[5] = new Enemy(0, 64400, 0, -10, this);
                enemies[5].setX(getWidth() / 2 + 2 * enemies[5].getWidth());
                break;

            case 64540:
                powerUp = null;
                System.gc();

                // Centred power-up, entering about 50 ticks after this case runs.
                powerUp = new Countdown(0, 64490, -10, 200, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64620:
                enemies[8] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[8] = new Enemy(0, 64540, 4, -10, this);
                enemies[0] = new Enemy(0, 64540, 3, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth());
                enemies[1] = new Enemy(0, 64540, 0, -10, this);
                enemies[1].setX((getWidth() - enemies[1].getWidth()) / 2);
                break;

            case 64700:
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[6] = new Enemy(30, 64620, 0, -10, this);
                enemies[7] = new Enemy(0, 64620, 5, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth() - 30);
                break;

            case 64780:
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[4] = new Enemy(30, 64700, 5, -10, this);
                enemies[5] = new Enemy(0, 64700, 0, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 30);
                break;

            case 64800:
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[2] = new Enemy(30, 64780, 0, -10, this);
                enemies[3] = new Enemy(0, 64780, 5, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth() - 30);
                break;

            case 64900:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 64850, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64960:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                // Five slots refilled at once, three of them sharing position values near 64890.
                enemies[6] = new Enemy(0, 64930, 12, -10, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth() - 10);
                enemies[7] = new Enemy(10, 64900, 13, -10, this);
                enemies[8] = new Enemy(0, 64890, 0, -10, this);
                enemies[0] = new Enemy(0, 64890, 0, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth());
                enemies[1] = new Enemy(0, 64900, 0, -10, this);
                enemies[1].setX((getWidth() - enemies[1].getWidth()) / 2);
                break;

            case 65020:
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[4] = new Enemy(0, 64990, 12, -10, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth() - 30);
                enemies[5] = new Enemy(30, 64960, 13, -10, this);
                break;

            case 65060:
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65050, 12, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth() - 10);
                enemies[3] = new Enemy(10, 65020, 13, -10, this);
                break;

            case 65120:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65090, 12, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth() - 30);
                enemies[1] = new Enemy(30, 65060, 13, -10, this);
                break;

            case 65180:
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[4] = new Enemy(0, 65150, 12, -10, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth() - 10);
                enemies[5] = new Enemy(10, 65120, 13, -10, this);
                enemies[6] = new Enemy(0, 65110, 0, -10, this);
                enemies[7] = new Enemy(0, 65110, 0, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth());
                enemies[8] = new Enemy(0, 65120, 0, -10, this);
                enemies[8].setX((getWidth() - enemies[8].getWidth()) / 2);
                break;

            case 65240:
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65210, 12, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth() - 30);
                enemies[3] = new Enemy(30, 65180, 13, -10, this);
                break;

            case 65350:
                enemies[7] = null;
                enemies[8] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[7] = new Enemy(0, 65330, 12, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth() - 30);
                enemies[8] = new Enemy(30, 65300, 13, -10, this);
                enemies[0] = new Enemy(0, 65270, 12, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth() - 10);
                enemies[1] = new Enemy(10, 65240, 13, -10, this);
                break;

            case 65410:
                enemies[5] = null;
                enemies[6] = null;
                System.gc();

                enemies[5] = new Enemy(0, 65400, 2, -10, this);
                enemies[6] = new Enemy(0, 65400, 2, -10, this);
                enemies[6].setX(enemies[6].getWidth());
                break;

            case 65470:
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[3] = new Enemy(0, 65450, 1, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65450, 1, -10, this);
                enemies[4].setX(getWidth() - 2 * enemies[4].getWidth());
                break;

            case 65510:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65490, 0, -10, this);
                enemies[1] = new Enemy(0, 65490, 0, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth());
                enemies[2] = new Enemy(0, 65500, 0, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                break;

            // Same opening flash as every level.
            case 65534:
                player.startFlash(2500);
                break;
            }
            break;

        case 3: // aerospace
            // Aerospace: cases 64810 and 64800 are ten ticks apart, so the wave at 64810 comes
            // first and the power-up follows.
            switch (scrollY) {
            case 64700:
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[7] = new Enemy(20, 64690, 5, -10, this);
                enemies[8] = new Enemy(0, 64690, 5, -10, this);
                enemies[8].setX(getWidth() - enemies[8].getWidth() - 20);
                break;

            case 64760:
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                System.gc();

                enemies[3] = new Enemy(0, 64750, 0, -10, this);
                enemies[3].setX(getWidth() / 2 - enemies[3].getWidth());
                enemies[4] = new Enemy(0, 64750, 0, -10, this);
                enemies[4].setX(getWidth() / 2);
                enemies[5] = new Enemy(0, 64730, 0, -10, this);
                enemies[6] = new Enemy(0, 64730, 0, -10, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth());
                break;

            case 64800:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 64780, -10, 200, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64810:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                enemies[0] = new Enemy(0, 64800, 3, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth());
                enemies[1] = new Enemy(0, 64800, 3, -10, this);
                enemies[1].setX(getWidth() - 2 * enemies[1].getWidth());
                enemies[2] = new Enemy(0, 64800, 3, -10, this);
                enemies[2].setX(getWidth() - 3 * enemies[2].getWidth());
                break;

            case 64870:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[6] = new Enemy(0, 64860, 4, -10, this);
                enemies[7] = new Enemy(0, 64860, 4, -10, this);
                enemies[7].setX(enemies[7].getWidth());
                enemies[8] = new Enemy(0, 64860, 4, -10, this);
                enemies[8].setX(2 * enemies[8].getWidth());
                break;

            case 64950:
                enemies[5] = null;
                System.gc();

                enemies[5] = new Enemy(20, 64900, 8, -10, this);
                break;

            case 65000:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(0, 64960, 0, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                enemies[3] = new Enemy(0, 64950, 0, -10, this);
                enemies[4] = new Enemy(0, 64950, 0, -10, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth());
                break;

            case 65010:
                enemies[1] = null;
                System.gc();

                enemies[1] = new Enemy(0, 65000, 9, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 20);
                break;

            case 65060:
                powerUp = null;
                System.gc();

                // This power-up keeps the x its constructor was given, as no setX() follows.
                powerUp = new Countdown(30, 65030, -10, 300, this);
                break;

            case 65110:
                enemies[0] = null;
                System.gc();

                enemies[0] = new Enemy(20, 65100, 8, -10, this);
                break;

            case 65150:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[6] = new Enemy(0, 65140, 5, -10, this);
                enemies[6].setX((getWidth() - enemies[6].getWidth()) / 2);
                enemies[7] = new Enemy(30, 65070, 0, -30, this);
                enemies[8] = new Enemy(0, 65070, 0, -30, this);
                enemies[8].setX(getWidth() - enemies[8].getWidth() - 30);
                break;

            case 65190:
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[4] = new Enemy(30, 65180, 0, -10, this);
                enemies[5] = new Enemy(0, 65180, 0, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 30);
                break;

            case 65220:
                enemies[3] = null;
                System.gc();

                enemies[3] = new Enemy(0, 65210, 9, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth() - 20);
                break;

            case 65260:
                enemies[2] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65250, 5, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                break;

            case 65300:
                enemies[8] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[8] = new Enemy(0, 65290, 0, -10, this);
                enemies[8].setX((getWidth() - enemies[8].getWidth()) / 2);
                enemies[0] = new Enemy(0, 65290, 0, -10, this);
                enemies[1] = new Enemy(0, 65290, 0, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth());
                break;

            case 65350:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 65340, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 65400:
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[5] = new Enemy(0, 65390, 3, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth());
                enemies[6] = new Enemy(0, 65390, 3, -10, this);
                enemies[6].setX(getWidth() - 2 * enemies[6].getWidth());
                enemies[7] = new Enemy(0, 65390, 3, -10, this);
                enemies[7].setX(getWidth() - 3 * enemies[7].getWidth());
                break;

            case 65460:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65450, 0, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                enemies[3] = new Enemy(0, 65450, 0, -10, this);
                enemies[3].setX((getWidth() - enemies[3].getWidth()) / 2
                        - enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65450, 0, -10, this);
                enemies[4].setX((getWidth() + enemies[4].getWidth()) / 2);
                break;

            case 65510:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65500, 2, -10, this);
                enemies[1] = new Enemy(0, 65500, 1, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth());
                break;

            case 65534:
                player.startFlash(2500);
                break;
            }
            break;

        case 4: // spaceship
            // The spaceship script also uses slot 9, so all ten wave slots are in play.
            switch (scrollY) {
            case 64620:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(20, 64610, 5, -10, this);
                enemies[1] = new Enemy(0, 64610, 5, -30, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 20);
                break;

            case 64650:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 64640, -10, 200, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64700:
                enemies[8] = null;
                enemies[9] = null;
                System.gc();

                enemies[8] = new Enemy(20, 64690, 5, -10, this);
                enemies[9] = new Enemy(0, 64690, 5, -30, this);
                enemies[9].setX(getWidth() - enemies[9].getWidth() - 20);
                break;

            case 64760:
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[5] = new Enemy(0, 64750, 0, -10, this);
                enemies[5].setX((getWidth() - enemies[5].getWidth()) / 2);
                enemies[6] = new Enemy(0, 64735, 0, -10, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth());
                enemies[7] = new Enemy(0, 64735, 0, -10, this);
                break;

            case 64800:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 64770, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64810:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(10, 64800, 9, -10, this);
                enemies[3] = new Enemy(0, 64800, 9, -10, this);
                enemies[3].setX((getWidth() - enemies[3].getWidth()) / 2);
                enemies[4] = new Enemy(0, 64800, 8, -10, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth() - 10);
                break;

            case 64960:
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[4] = new Enemy(5, 64950, 9, -10, this);
                enemies[5] = new Enemy(0, 64950, 9, -10, this);
                enemies[5].setX(getWidth() / 2 - enemies[5].getWidth() - 10);
                enemies[6] = new Enemy(0, 64950, 8, -10, this);
                enemies[6].setX(getWidth() / 2 + 10);
                enemies[7] = new Enemy(0, 64950, 8, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth() - 5);
                break;

            // Created at scrollY 65000 with position 64875, these four enter after the wave made
            // at 64960, although created before it.
            case 65000:
                enemies[8] = null;
                enemies[9] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[8] = new Enemy(5, 64875, 9, -10, this);
                enemies[9] = new Enemy(0, 64875, 9, -10, this);
                enemies[9].setX(getWidth() / 2 - enemies[9].getWidth() - 10);
                enemies[0] = new Enemy(0, 64875, 8, -10, this);
                enemies[0].setX(getWidth() / 2 + 10);
                enemies[1] = new Enemy(0, 64875, 8, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 5);
                break;

            // 65060 and 65055 are five ticks apart and reuse different slots, so both pairs stay
            // in play together.
            case 65055:
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65050, 9, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth() - 5);
                enemies[3] = new Enemy(5, 65025, 8, -10, this);
                break;

            case 65060:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65050, 0, -10, this);
                enemies[1] = new Enemy(0, 65050, 0, -30, this);
                enemies[1].setX(enemies[1].getWidth());
                break;

            case 65150:
                enemies[7] = null;
                enemies[8] = null;
                enemies[9] = null;
                System.gc();

                enemies[7] = new Enemy(0, 65125, 8, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth() - 30);
                enemies[8] = new Enemy(30, 65100, 9, -10, this);
                enemies[9] = new Enemy(0, 65075, 8, -10, this);
                enemies[9].setX((getWidth() - enemies[9].getWidth()) / 2);
                break;

            case 65200:
                enemies[5] = null;
                enemies[6] = null;
                System.gc();

                enemies[5] = new Enemy(0, 65175, 9, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 5);
                enemies[6] = new Enemy(5, 65150, 8, -10, this);
                break;

            case 65275:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65250, 8, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth() - 30);
                enemies[3] = new Enemy(30, 65225, 9, -10, this);
                enemies[4] = new Enemy(0, 65200, 8, -10, this);
                enemies[4].setX((getWidth() - enemies[4].getWidth()) / 2);
                break;

            case 65305:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65300, 9, -10, this);
                enemies[0].setX(getWidth() - enemies[3].getWidth() - 5);
                enemies[1] = new Enemy(5, 65275, 8, -10, this);
                break;

            case 65325:
                enemies[8] = null;
                enemies[9] = null;
                System.gc();

                enemies[8] = new Enemy(0, 65300, 0, -10, this);
                enemies[8].setX(getWidth() - enemies[8].getWidth());
                enemies[9] = new Enemy(0, 65300, 0, -10, this);
                enemies[9].setX(getWidth() - 2 * enemies[9].getWidth());
                break;

            case 65400:
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[5] = new Enemy(0, 65375, 8, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 30);
                enemies[6] = new Enemy(30, 65350, 9, -10, this);
                enemies[7] = new Enemy(0, 65325, 8, -10, this);
                enemies[7].setX((getWidth() - enemies[7].getWidth()) / 2);
                break;

            case 65510:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65500, 8, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth() - 30);
                enemies[1] = new Enemy(30, 65475, 9, -10, this);
                enemies[2] = new Enemy(0, 65450, 8, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                enemies[3] = new Enemy(0, 65425, 9, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth() - 5);
                enemies[4] = new Enemy(5, 65400, 8, -10, this);
                break;

            case 65534:
                player.startFlash(2500);
                break;
            }
            break;

        case 5: // starbase
            // Starbase script; its last case before the boss at 64553 fills nine slots.
            switch (scrollY) {
            case 64630:
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                enemies[9] = null;
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                // Three across at 64620 and a row of six at 64590.
                enemies[4] = new Enemy(0, 64620, 0, -10, this);
                enemies[4].setX(enemies[4].getWidth() / 2);
                enemies[5] = new Enemy(0, 64620, 0, -10, this);
                enemies[5].setX((getWidth() - enemies[5].getWidth()) / 2);
                enemies[6] = new Enemy(0, 64620, 0, -10, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth() - (enemies[6].getWidth() / 2));
                enemies[7] = new Enemy(0, 64590, 0, -10, this);
                enemies[8] = new Enemy(0, 64590, 0, -10, this);
                enemies[8].setX(enemies[8].getWidth());
                enemies[9] = new Enemy(0, 64590, 0, -10, this);
                enemies[9].setX(getWidth() / 2 - enemies[9].getWidth());
                enemies[0] = new Enemy(0, 64590, 0, -10, this);
                enemies[0].setX(getWidth() / 2);
                enemies[1] = new Enemy(0, 64590, 0, -10, this);
                enemies[1].setX(getWidth() - 2 * enemies[1].getWidth());
                enemies[2] = new Enemy(0, 64590, 0, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth());
                break;

            case 64740:
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[2] = new Enemy(20, 64730, 4, -10, this);
                enemies[3] = new Enemy(0, 64730, 3, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth() - 20);
                break;

            case 64800:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(20, 64790, 5, -10, this);
                enemies[1] = new Enemy(0, 64790, 5, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 20);
                break;

            case 64860:
                enemies[9] = null;
                System.gc();

                enemies[9] = new Enemy(0, 64850, 5, -10, this);
                enemies[9].setX((getWidth() - enemies[9].getWidth()) / 2);
                break;

            case 64910:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 64900, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            // The pair at 64920 is created ten ticks before the power-up at 64910.
            case 64920:
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[7] = new Enemy(20, 64910, 5, -10, this);
                enemies[8] = new Enemy(0, 64910, 5, -10, this);
                enemies[8].setX(getWidth() - enemies[8].getWidth() - 20);
                break;

            case 64980:
                enemies[6] = null;
                System.gc();

                enemies[6] = new Enemy(0, 64970, 5, -10, this);
                enemies[6].setX((getWidth() - enemies[6].getWidth()) / 2);
                break;

            case 65040:
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[4] = new Enemy(20, 65030, 5, -10, this);
                enemies[5] = new Enemy(0, 65030, 5, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 20);
                break;

            case 65110:
                enemies[1] = null;
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[1] = new Enemy(0, 65100, 0, -10, this);
                enemies[1].setX(getWidth() / 2 - enemies[1].getWidth());
                enemies[2] = new Enemy(0, 65100, 0, -10, this);
                enemies[2].setX(getWidth() / 2);
                enemies[3] = new Enemy(0, 65070, 0, -10, this);
                enemies[3].setX((getWidth() - enemies[3].getWidth()) / 2);
                break;

            case 65180:
                enemies[8] = null;
                enemies[9] = null;
                enemies[0] = null;
                System.gc();

                enemies[8] = new Enemy(0, 65170, 0, -10, this);
                enemies[9] = new Enemy(0, 65170, 0, -10, this);
                enemies[9].setX(enemies[9].getWidth());
                enemies[0] = new Enemy(0, 65140, 0, -10, this);
                enemies[0].setX(enemies[0].getWidth() / 2);
                break;

            case 65230:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 65220, -10, 200, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 65260:
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                System.gc();

                enemies[4] = new Enemy(0, 65250, 4, -10, this);
                enemies[5] = new Enemy(0, 65250, 4, -10, this);
                enemies[5].setX(enemies[5].getWidth());
                enemies[6] = new Enemy(0, 65250, 3, -10, this);
                enemies[6].setX(getWidth() - 2 * enemies[6].getWidth());
                enemies[7] = new Enemy(0, 65250, 3, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth());
                break;

            case 65310:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                enemies[3] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65310, 0, -10, this);
                enemies[0].setX(getWidth() / 2 - enemies[0].getWidth());
                enemies[1] = new Enemy(0, 65310, 0, -10, this);
                enemies[1].setX(getWidth() / 2);
                enemies[2] = new Enemy(0, 65295, 0, -10, this);
                enemies[3] = new Enemy(0, 65295, 0, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth());
                break;

            case 65370:
                enemies[7] = null;
                enemies[8] = null;
                enemies[9] = null;
                System.gc();

                enemies[7] = new Enemy(0, 65345, 0, -10, this);
                enemies[8] = new Enemy(0, 65360, 0, -10, this);
                enemies[8].setX((getWidth() - enemies[8].getWidth()) / 2);
                enemies[9] = new Enemy(0, 65345, 0, -10, this);
                enemies[9].setX(getWidth() - enemies[9].getWidth());
                break;

            case 65450:
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                enemies[6] = null;
                System.gc();

                enemies[3] = new Enemy(0, 65440, 0, -10, this);
                enemies[3].setX(getWidth() / 2 - enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65440, 0, -10, this);
                enemies[4].setX(getWidth() / 2);
                enemies[5] = new Enemy(0, 65425, 0, -10, this);
                enemies[6] = new Enemy(0, 65425, 0, -10, this);
                enemies[6].setX(getWidth() - enemies[6].getWidth());
                break;

            case 65510:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65485, 0, -10, this);
                enemies[1] = new Enemy(0, 65500, 0, -10, this);
                enemies[1].setX((getWidth() - enemies[1].getWidth()) / 2);
                enemies[2] = new Enemy(0, 65485, 0, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth());
                break;

            case 65534:
                player.startFlash(2500);
                break;
            }
            break;

        case 6: // hard core
            // Hard core script, from 65534 down to 64450.
            switch (scrollY) {
            case 64450:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                enemies[9] = null;
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                // Seven in a row centred on slot 9, from three widths left of centre to three
                // widths right.
                enemies[6] = new Enemy(0, 64430, 8, -10, this);
                enemies[6].setX((getWidth() - enemies[6].getWidth()) / 2 - (3 * enemies[6].getWidth()));
                enemies[7] = new Enemy(40, 64430, 9, -10, this);
                enemies[7].setX((getWidth() - enemies[7].getWidth()) / 2 - (2 * enemies[7].getWidth()));
                enemies[8] = new Enemy(20, 64430, 9, -10, this);
                enemies[8].setX((getWidth() - enemies[8].getWidth()) / 2 - enemies[8].getWidth());
                enemies[9] = new Enemy(0, 64430, 8, -10, this);
                enemies[9].setX((getWidth() - enemies[9].getWidth()) / 2);
                enemies[0] = new Enemy(0, 64430, 9, -10, this);
                enemies[0].setX((getWidth() - enemies[0].getWidth()) / 2
                        + enemies[0].getWidth());
                enemies[1] = new Enemy(40, 64430, 9, -10, this);
                enemies[1].setX((getWidth() - enemies[1].getWidth()) / 2
                        + (2 * enemies[1].getWidth()));
                enemies[2] = new Enemy(20, 64430, 8, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2
                        + (3 * enemies[2].getWidth()));
                break;

            case 64480:
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[3] = new Enemy(0, 64470, 12, -10, this);
                enemies[3].setX((getWidth() - enemies[3].getWidth()) / 2);
                enemies[4] = new Enemy(20, 64450, 13, -10, this);
                enemies[5] = new Enemy(0, 64450, 13, -10, this);
                enemies[5].setX(getWidth() - enemies[5].getWidth() - 20);
                break;

            case 64670:
                enemies[9] = null;
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                System.gc();

                enemies[9] = new Enemy(0, 64660, 9, -10, this);
                enemies[9].setX(getWidth() / 2 + 10);
                enemies[0] = new Enemy(0, 64620, 8, -10, this);
                enemies[0].setX(getWidth() / 2 - enemies[0].getWidth() - 10);
                enemies[1] = new Enemy(0, 64580, 8, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth() - 10);
                enemies[2] = new Enemy(10, 64540, 9, -10, this);
                break;

            case 64710:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[6] = new Enemy(30, 64700, 13, -10, this);
                enemies[7] = new Enemy(0, 64650, 12, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth() - 30);
                enemies[8] = new Enemy(0, 64600, 13, -10, this);
                enemies[8].setX((getWidth() - enemies[8].getWidth()) / 2);
                break;

            case 64830:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                enemies[5] = null;
                System.gc();

                enemies[2] = new Enemy(0, 64820, 9, -10, this);
                enemies[2].setX(getWidth() / 2 + 10);
                enemies[3] = new Enemy(0, 64780, 8, -10, this);
                enemies[3].setX(getWidth() / 2 - enemies[3].getWidth() - 10);
                enemies[4] = new Enemy(0, 64740, 8, -10, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth() - 10);
                enemies[5] = new Enemy(10, 64700, 9, -10, this);
                break;

            // Three wave slots and the power-up are replaced in one collection pass.
            case 64860:
                enemies[9] = null;
                enemies[0] = null;
                enemies[1] = null;
                powerUp = null;
                System.gc();

                enemies[9] = new Enemy(30, 64850, 13, -10, this);
                enemies[0] = new Enemy(0, 64800, 12, -10, this);
                enemies[0].setX(getWidth() - enemies[0].getWidth() - 30);
                enemies[1] = new Enemy(0, 64750, 13, -10, this);
                enemies[1].setX((getWidth() - enemies[1].getWidth()) / 2);
                powerUp = new Countdown(0, 64850, -10, 300, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 64990:
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[5] = new Enemy(0, 64980, 9, -10, this);
                enemies[5].setX(getWidth() / 2 + 10);
                enemies[6] = new Enemy(0, 64940, 8, -10, this);
                enemies[6].setX(getWidth() / 2 - enemies[6].getWidth() - 10);
                enemies[7] = new Enemy(0, 64900, 8, -10, this);
                enemies[7].setX(getWidth() - enemies[7].getWidth() - 10);
                enemies[8] = new Enemy(10, 64860, 9, -10, this);
                break;

            case 65010:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(30, 65000, 13, -10, this);
                enemies[3] = new Enemy(0, 64950, 12, -10, this);
                enemies[3].setX(getWidth() - enemies[3].getWidth() - 30);
                enemies[4] = new Enemy(0, 64900, 13, -10, this);
                enemies[4].setX((getWidth() - enemies[4].getWidth()) / 2);
                break;

            case 65100:
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65070, 5, -10, this);
                enemies[0].setX(getWidth() / 2 - enemies[0].getWidth()
                        - (enemies[0].getWidth() / 2));
                enemies[1] = new Enemy(0, 65070, 5, -10, this);
                enemies[1].setX(getWidth() / 2 + (enemies[1].getWidth() / 2));
                break;

            case 65135:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 65110, -10, 200, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            // A single object at 65145, ten ticks before the power-up at 65135.
            case 65145:
                enemies[9] = null;
                System.gc();

                enemies[9] = new Enemy(0, 65135, 5, -10, this);
                enemies[9].setX(getWidth() - 2 * enemies[9].getWidth());
                break;

            case 65200:
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[6] = new Enemy(0, 65190, 0, -10, this);
                enemies[6].setX((getWidth() - enemies[6].getWidth()) / 2);
                enemies[7] = new Enemy(0, 65165, 0, -30, this);
                enemies[7].setX(getWidth() / 2 - enemies[7].getWidth());
                enemies[8] = new Enemy(0, 65165, 0, -30, this);
                enemies[8].setX(getWidth() / 2);
                break;

            case 65255:
                enemies[5] = null;
                System.gc();

                enemies[5] = new Enemy(0, 65245, 5, -10, this);
                enemies[5].setX(enemies[5].getWidth());
                break;

            case 65310:
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[2] = new Enemy(0, 65300, 1, -10, this);
                enemies[2].setX(getWidth() - enemies[2].getWidth() - (enemies[2].getWidth() / 2));
                enemies[3] = new Enemy(0, 65275, 1, -10, this);
                enemies[3].setX(getWidth() - 2 * enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65275, 1, -10, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth());
                break;

            case 65360:
                powerUp = null;
                System.gc();

                powerUp = new Countdown(0, 65355, -10, 100, this);
                powerUp.setX((getWidth() - powerUp.getWidth()) / 2);
                break;

            case 65380:
                enemies[9] = null;
                enemies[0] = null;
                enemies[1] = null;
                System.gc();

                enemies[9] = new Enemy(0, 65370, 0, -10, this);
                enemies[0] = new Enemy(0, 65370, 0, -10, this);
                enemies[0].setX((getWidth() - enemies[0].getWidth()) / 2);
                enemies[1] = new Enemy(0, 65370, 0, -10, this);
                enemies[1].setX(getWidth() - enemies[1].getWidth());
                break;

            case 65430:
                enemies[5] = null;
                enemies[6] = null;
                enemies[7] = null;
                enemies[8] = null;
                System.gc();

                enemies[5] = new Enemy(5, 65420, 8, -10, this);
                enemies[6] = new Enemy(0, 65420, 12, -10, this);
                enemies[6].setX(getWidth() / 2 - enemies[6].getWidth() - 10);
                enemies[7] = new Enemy(0, 65420, 13, -10, this);
                enemies[7].setX(getWidth() / 2 + 10);
                enemies[8] = new Enemy(0, 65420, 9, -10, this);
                enemies[8].setX(getWidth() - enemies[8].getWidth() - 5);
                break;

            case 65510:
                enemies[0] = null;
                enemies[1] = null;
                enemies[2] = null;
                enemies[3] = null;
                enemies[4] = null;
                System.gc();

                enemies[0] = new Enemy(0, 65500, 4, -10, this);
                enemies[1] = new Enemy(0, 65500, 4, -10, this);
                enemies[1].setX(enemies[1].getWidth());
                enemies[2] = new Enemy(0, 65500, 5, -10, this);
                enemies[2].setX((getWidth() - enemies[2].getWidth()) / 2);
                enemies[3] = new Enemy(0, 65500, 3, -30, this);
                enemies[3].setX(getWidth() - 2 * enemies[3].getWidth());
                enemies[4] = new Enemy(0, 65500, 3, -30, this);
                enemies[4].setX(getWidth() - enemies[4].getWidth());
                break;

            // Same opening flash as every level.
            case 65534:
                player.startFlash(2500);
                break;
            }
            break;
        }

        // the level boss
        switch (level) {
        // Boss spawn: slot 10 gets the level's boss type (101 to 106) when scrollY equals its
        // trigger plus the level's offset, e.g. 64380 + 52 = 64432 for level 1, and it is centred
        // horizontally.
        case 1:
            if (scrollY == levelTriggers[0] + 52) {
                enemies[10] = new Enemy(0, levelTriggers[0], 101, -50, this);
                enemies[10].setX((getWidth() - enemies[10].getWidth()) / 2);
            }
            break;
        case 2:
            if (scrollY == levelTriggers[1] + 52) {
                enemies[10] = new Enemy(0, levelTriggers[1], 102, -50, this);
                enemies[10].setX((getWidth() - enemies[10].getWidth()) / 2);
            }
            break;

        case 3:
            if (scrollY == levelTriggers[2] + 52) {
                enemies[10] = new Enemy(0, levelTriggers[2], 103, -50, this);
                enemies[10].setX((getWidth() - enemies[10].getWidth()) / 2);
            }
            break;

        case 4:
            // Levels 4 and 5 use an offset of 53.
            if (scrollY == levelTriggers[3] + 53) {
                enemies[10] = new Enemy(0, levelTriggers[3], 104, -50, this);
                enemies[10].setX((getWidth() - enemies[10].getWidth()) / 2);
            }
            break;

        case 5:
            if (scrollY == levelTriggers[4] + 53) {
                enemies[10] = new Enemy(0, levelTriggers[4], 105, -50, this);
                enemies[10].setX((getWidth() - enemies[10].getWidth()) / 2);
            }
            break;

        case 6:
            // Level 6 uses an offset of 50.
            if (scrollY == levelTriggers[5] + 50) {
                enemies[10] = new Enemy(0, levelTriggers[5], 106, -50, this);
                enemies[10].setX((getWidth() - enemies[10].getWidth()) / 2);
            }
            break;
        }
    }

}
