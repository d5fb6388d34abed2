/*
 * Models one enemy or boss through its lifetime. The constructor sizes it from the canvas images
 * and sets its health. update() moves it and advances per-type state. spawnProjectiles() rolls
 * random chances and calls shoot(), which claims free Enemy2 slots from game.enemies2, often
 * through spawnBullet, and aims them. render() draws it alive, flashing, damaged or exploding.
 * Shared fields tie these together: direction is flipped in spawnProjectiles and read by update;
 * phase and cycle are advanced in one method and read by shoot and render; every boss shoot call
 * in spawnProjectiles sits behind an engaged check.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/*
 * Enemy.java
 *
 * State, movement, attack patterns and rendering of every enemy type: small enemies (types 0-13) and bosses (types 101-106).
*
* Techniques:
 *   - Enemy type switch: movement, shot patterns and drawing branch on the int type value.
 *   - Boss sub-rectangles: left, center and right regions (leftX/Y, centerX/Y, rightX/Y) are kept alongside the main bounds.
 *   - Time-based phases: some bosses switch frame or attack phase from (System.currentTimeMillis() % n) expressions.
 *   - Hit flash: setFlash() starts a flash that update() clears once flashDuration has elapsed.
*/

class Enemy extends Sprite 
{
	/**
	 * Canvas that supplies the images, screen size, player position, the shared enemies array and
	 * the enemies2 bullet pool.
	 */
	private AlienAttackCanvas game;
	/**
	 * Incremented once per bullet slot this enemy claims. It is zeroed by the constructor and by
	 * resetState(true), and checked against a per-type cap before small enemies fire.
	 */
	private int activeShots = 0;
	private int type = 0;
	private int health = 0;
	/**
	 * Moves together with y. It goes up when the enemy descends and down when it rises or holds
	 * while engaged, and getProgress() exposes it.
	 */
	private int progress = 0;
	private int velocity = 0;
	/**
	 * A value of 0 or less moves left and a value above 0 moves right. For type 102 in phase 1,
	 * shoot() reuses it as the slot index into game.enemies.
	 */
	private int direction = 0;
	/**
	 * Position of the type 105 turret part. update() shifts offsetX by 1 per tick, setX resets it
	 * to 18 and setY sets offsetY to y + 32.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Runs 0 to 10 and wraps. Type 105 multiplies it by 10 to slide its fan of shots sideways.
	 */
	private int shotCounter = 0;
	private boolean active = false;
	protected long activatedAt = 0L;
	private boolean flashing = false;
	/**
	 * Flash length in milliseconds and its start time. update() clears flashing once the current
	 * time passes their sum.
	 */
	private int flashDuration;	private long flashStart;
	/**
	 * Its meaning depends on type: attack mode for 102, arm state (-2, -1, 1, 2) for 103, core
	 * frame for 104 and 105.
	 */
	private int phase = 0;
	/**
	 * Position in a repeating loop: 0 to 139 for type 102 and 0 to 150 for type 104. For type 105
	 * it holds the turret frame, 0 or 1.
	 */
	private int cycle = 0;
	/**
	 * Type 105 timer that counts 0 to 100 and drives the turret frame and the beam attack.
	 */
	private int cycleTimer = 0;
	/**
	 * Lets type 102 switch phase only once per 140-tick loop. Ticks 131 to 139 clear it, and the
	 * next switch sets it again.
	 */
	private boolean phaseLatch = true;
	/**
	 * Makes sure the death burst of types 8, 9, 12 and 13 is spawned once, not on every frame of
	 * the explosion.
	 */
	private boolean deathEffectPlayed = false;
	/**
	 * Becomes true once a boss's y reaches 0. Until then the boss only descends. Types 101 and 103
	 * clear it again when they have flown fully off the top.
	 */
	private boolean engaged = false;
	/**
	 * Instance fields rather than locals, used as loop counters by shoot and render, so their
	 * values carry over between calls.
	 */
	private int index = 0;
	private int row = 0;
	
	/**
	 * Calls this() first, so the zero size and resetState(false) run before game, type or velocity
	 * are assigned.
	 */
	Enemy(int x, int progress, int type, int velocity, AlienAttackCanvas game)
	{
		this();
		this.game = game;
		// Runs while type still holds its default 0, so setX takes the type 0 branch and sets all
		// three sub-rectangle x values to x. Type-specific offsets only appear on later setX
		// calls. setY is not called here.
		setX(x);
		this.progress = progress;
		this.type = type;
		this.velocity = velocity;
		activeShots = 0;
		// Sprite strips are divided by their frame count so that width covers one frame. For
		// example, type 3 and 4 use half of enemyImages[0], and type 102 uses a third of
		// bossImage. Types not listed keep the zero size set by Enemy().
		switch (type)
		{
		case 0:
			setWidth(game.enemyImages[2].getWidth());
			setHeight(game.enemyImages[2].getHeight());
            break;
        case 1:
			setWidth(game.enemyImages[1].getWidth());
			setHeight(game.enemyImages[1].getHeight());
			break;
		case 2:
			setWidth(game.enemyImages[3].getWidth());
			setHeight(game.enemyImages[3].getHeight());
			break;
		case 3:
		case 4:
			setWidth(game.enemyImages[0].getWidth() / 2);
			setHeight(game.enemyImages[0].getHeight());
			break;
		case 5:
			setWidth(game.enemyImages[4].getWidth());
			setHeight(game.enemyImages[4].getHeight());
            break;
        case 8:
        case 9:
			setWidth(game.enemyImages[5].getWidth() / 4);
			setHeight(game.enemyImages[5].getHeight());
			break;
        case 12:
        case 13:
			setWidth(game.enemyImages[6].getWidth() / 4);
			setHeight(game.enemyImages[6].getHeight());
			break;
		case 101:
			setWidth(game.bossImage.getWidth() / 2);
			setHeight(game.bossImage.getHeight());
            break;
        case 102:
			setWidth(game.bossImage.getWidth() / 3);
			setHeight(game.bossImage.getHeight());
			break;
		case 103:
			setWidth(game.bossImage.getWidth() / 2);
			setHeight(game.bossImage.getHeight());
			break;
		case 104:
			setWidth(game.bossImage.getWidth());
			setHeight(game.bossImage.getHeight());
            break;
        case 105:
			setWidth(game.bossImage.getWidth());
			setHeight(game.bossImage.getHeight());
			break;
		case 106:
			setWidth(game.bossImage.getWidth() / 2);
			setHeight(game.bossImage.getHeight());
			break;
		}
		// Types with no case keep health 0. Bosses 101 and 103 change behavior when health falls
		// below 1500.
		switch (type)
		{
		case 0:
        case 1:
        case 2:
			health = 40;
			break;
        case 3:
        case 4:
			health = 20;
			break;
        case 5:
			health = 60;
			break;
        case 8:
        case 9:
			health = 60;
			break;
        case 12:
        case 13:
			health = 80;
			break;
		case 101:
			health = 2500;
			break;
        case 102:
			health = 3000;
			break;
		case 103:
			health = 3500;
			break;
		case 104:
			health = 1700;
			break;
		case 105:
			health = 3200;
			break;
		case 106:
			health = 2500;
			break;
		}
		// Marks the enemy active and records activatedAt.
		setActive(true);
	}

	/**
	 * Starts with zero size. At this point game is still null, so nothing called from here may
	 * rely on it.
	 */
	Enemy()
	{
		super.width = 0;
		super.height = 0;
		resetState(false);
	}

	/**
	 * With flag true, alive, activeShots and timer are cleared before delegating. With false, only
	 * the superclass reset runs; render uses that form when a death animation ends.
	 */
	void resetState(boolean flag)
	{
		if (flag)
		{
			super.alive = false;
			activeShots = 0;
            super.timer = 0;
        }
        super.resetState(flag);
    }

	/**
	 * Called once per tick. Movement only happens while the sprite is spawned and not dying, but
	 * the flash timeout is checked every time.
	 */
	void update()
	{
		if (flashing && System.currentTimeMillis() > flashDuration + flashStart)
			flashing = false;
		if (super.spawned && !isDying())
		{			
			switch (type)
			{
			// Small enemies move a fixed step each tick. For example, type 3 goes 3 down and 1
			// left, type 4 goes 3 down and 1 right, and both advance progress by 2.
			case 0:
				setY(super.y + 2);
				progress++;
				break;

			case 1:
				setY(super.y + 2);
				setX(super.x - 2);
				progress++;
				break;

			case 2:
				setY(super.y + 2);
				setX(super.x + 2);
				progress++;
				break;

			case 3:
				setY(super.y + 3);
				setX(super.x - 1);
				progress += 2;
				break;

			case 4:
				setY(super.y + 3);
				setX(super.x + 1);
				progress += 2;
				break;

			case 5:
				setY(super.y + 2);
				progress++;
				break;

			// These types creep down 1 pixel per tick while progress stays the same.
			case 8:
			case 9:
			case 12:
			case 13:
				setY(super.y + 1);
				progress += 0;
				break;

			// Descends 2 pixels per tick until y reaches 0, then slides sideways 2 pixels per tick
			// in the current direction. Exactly 1500 health matches neither the above-1500 nor the
			// below-1500 branch, so at that value the boss stands still.
			case 101:
				if (getY() >= 0)
					engaged = true;
				if (!engaged && getY() <= 0 && getHealth() > 1500)
				{
					setY(super.y + 2);
					progress++;
				}
				if (engaged && getHealth() > 1500)
				{
					progress--;					
					if (direction <= 0)
						setX(super.x - 2);
					else
						setX(super.x + 2);
				}
				// Once health is under 1500 and 4 seconds have passed since deathTime, the boss
				// rises 3 pixels per tick. It clears engaged when its bottom edge reaches y 0.
				if (getHealth() < 1500 && System.currentTimeMillis() > super.deathTime + 4000L)
				{
					setY(super.y - 3);
					progress -= 4;
					if (getY() + getHeight() <= 0)
						engaged = false;
				}
				break;

			case 102:
				if (getY() >= 0)
					engaged = true;
				if (!engaged && getY() <= 0)
				{
					setY(super.y + 2);
					progress++;
				}
				if (engaged)
				{
					// The 140-tick loop is split into windows. In each window the boss moves down,
					// holds, or moves up while drifting left or right, which traces a loop. Values
					// on a window edge, such as 10, 25 or 60, match no window, so the boss holds
					// still on those ticks. cycle itself is advanced in spawnProjectiles.
					if (cycle % 140 > 0 && cycle % 140 < 10)
					{
						setY(super.y + 2);
						progress++;
						setX(super.x - 2);
						// Switches between phase 0 (spread shots) and phase 1 (spawning minions)
						// at the start of a loop. phaseLatch is only cleared again in ticks 131 to
						// 139, so the phase switches once per loop.
						if (type == 102 && !phaseLatch)
						{		
							switch (phase)
							{
							case 0:
								phase = 1;
								phaseLatch = true;
								break;

							case 1:
								phase = 0;
								phaseLatch = true;
								break;
							}
						}
					}
					if (cycle % 140 > 10 && cycle % 140 < 25)
					{
						progress--;
						setX(super.x - 2);
					}
					if (cycle % 140 > 25 && cycle % 140 < 35)
					{
						setY(super.y - 2);
						progress -= 3;
						setX(super.x - 2);
					}
					if (cycle % 140 > 35 && cycle % 140 < 45)
					{
						setY(super.y - 2);
						progress -= 3;
						setX(super.x + 2);
					}
					if (cycle % 140 > 45 && cycle % 140 < 60)
					{
						progress--;
						setX(super.x + 2);
					}

					if (cycle % 140 > 60 && cycle % 140 < 80)
					{
						setY(super.y + 2);
						progress++;
						setX(super.x + 2);
					}
					if (cycle % 140 > 80 && cycle % 140 < 95)
					{
						progress--;
						setX(super.x + 2);
					}
					if (cycle % 140 > 95 && cycle % 140 < 105)
					{
						setY(super.y - 2);
						progress -= 3;
						setX(super.x + 2);
					}
					if (cycle % 140 > 105 && cycle % 140 < 115)
					{
						setY(super.y - 2);
						progress -= 3;
						setX(super.x - 2);
					}
					if (cycle % 140 > 115 && cycle % 140 < 130)
					{
						progress--;
						setX(super.x - 2);
					}
					if (cycle % 140 > 130 && cycle % 140 < 140)
					{
						setY(super.y + 2);
						progress++;
						setX(super.x - 2);
						phaseLatch = false;
					}
				}
				break;

			// Moves like type 101. In addition, each engaged tick advances whichever arm phase is
			// active by 8 pixels. The retreat waits 6 seconds after deathTime instead of 4.
			case 103:
				if (getY() >= 0)
					engaged = true;
				if (!engaged && getY() <= 0 && getHealth() > 1500)
				{
					setY(super.y + 2);
					progress++;
				}
				if (engaged && getHealth() > 1500)
				{
					progress--;
					if (direction <= 0)
						setX(super.x - 2);
					else
						setX(super.x + 2);
					
					switch (phase)
					{

					// Negative phases retract an arm toward the body's bottom edge, and positive
					// phases extend it down until its bottom reaches the screen height. At that
					// point the phase turns negative. Arms only move here, because engaged ticks
					// call setX but not setY, and setY would snap leftY and rightY back under the
					// body.
					case -2:
						if (rightY > getY() + getHeight())
							rightY -= 8;
						break;

					case -1:
						if (leftY > getY() + getHeight())
							leftY -= 8;
						break;

					case 1:
						if (leftY + leftHeight < game.getHeight())
							leftY += 8;
						else
							phase = -1;
						break;

					case 2:
						if (rightY + rightHeight < game.getHeight())
							rightY += 8;
						else
							phase = -2;
						break;
					}
				}
				if (getHealth() < 1500 && System.currentTimeMillis() > super.deathTime + 6000L)
				{
					setY(super.y - 3);
					progress -= 4;
					if (getY() + getHeight() <= 0)
						engaged = false;
				}
				break;

			// Descends to y 0 and then stays in place. While engaged, progress drops by 1 per
			// tick.
			case 104:
				if (getY() >= 0)
					engaged = true;
				if (!engaged && getY() <= 0)
				{
					setY(super.y + 2);
					progress++;
				}
				if (engaged)
					progress--;
				break;

			// The body stays still once engaged. Only the turret offset moves, 1 pixel per tick
			// toward the current direction.
			case 105:
				if (getY() >= 0)
					engaged = true;
				if (!engaged && getY() <= 0)
				{
					setY(super.y + 2);
					progress++;
				}
				if (engaged)
					progress--;
				if (engaged)
				{
					if (direction <= 0)
						offsetX--;
					else
						offsetX++;
				}
				break;

			// The fastest sideways mover, at 4 pixels per tick. spawnProjectiles flips its
			// direction at random or at the screen edges.
			case 106:
				if (getY() >= 0)
					engaged = true;
				if (!engaged && getY() <= 0)
				{
					setY(super.y + 2);
					progress++;
				}
				if (engaged)
				{
					progress--;					
					if (direction <= 0)
						setX(super.x - 4);
					else
						setX(super.x + 4);
				}
				break;
			}

		}
	}

	/**
	 * Called per tick to decide on attacks. It also advances the loop counters of bosses 102, 104
	 * and 105 and flips direction for the sideways movers.
	 */
	void spawnProjectiles()
	{
        Random random = AlienAttackCanvas.random;
		switch (type)
		{
		case 0:
        case 1:
        case 2:
        case 3:
        case 4:
			// random.nextInt() % 100 lies between -99 and 99, so Math.abs gives 0 to 99 and "< 15"
			// fires on about 15% of calls. Types 0 to 4 stop once they have claimed 2 slots.
			if (activeShots < 2 && Math.abs(random.nextInt()%100) < 15)
				shoot(1);
			break;

		case 5:
			if (activeShots < 1 && Math.abs(random.nextInt()%100) < 15)
				shoot(1);          
			break;

		case 8:
		case 9:
			if (activeShots < 3 && Math.abs(random.nextInt()%100) < 8)
				shoot(1);
			break;

		// Types 12 and 13 have no activeShots cap here.
		case 12:
		case 13:
			if (Math.abs(random.nextInt()%100) < 15)
				shoot(1);
			break;

		// Fires only while engaged and at 1500 health or more. On about 5% of ticks it flips
		// direction, but the screen-edge checks that follow take priority. For example, when
		// getX() is 0 or less, direction always becomes 1.
		case 101:
			if (getHealth() >= 1500 && engaged)
			{
				if (Math.abs(random.nextInt()%100) < 15)
					shoot(1);
				if (Math.abs(random.nextInt()%100) < 8)
					shoot(2);
				if (Math.abs(random.nextInt()%100) < 5)
				{
					if (direction <= 0)
						direction = 1;
					else if (direction > 0)
						direction = 0;
				}
				if (getX() <= 0) 
                    direction = 1;
				if (getX() + getWidth() > game.getWidth()) 
                    direction = 0;
			}
            break;
            
        // cycle advances 0 to 139 and wraps. update uses it for movement, and phase decides
        // whether shoot(1) fires spreads (15%) or spawns a minion (5%).
        case 102:
			if (engaged)
            {
                cycle++;            
				if (cycle >= 140)
					cycle = 0;
				
				switch (phase)
				{
				case 0:
					if (Math.abs(random.nextInt()%100) < 15)
						shoot(1);
					break;
				case 1:
					if (Math.abs(random.nextInt()%100) < 5)
						shoot(1);
					break;
				}
			}
			break;

		case 103:
			if (getHealth() >= 1500 && engaged)
			{
				if (Math.abs(random.nextInt()%100) < 8)
					shoot(1);
				// Attack 2 is offered only when both arms are back at or above the body's bottom
				// edge, so a new arm swing never starts mid-swing.
				if (leftY <= getY() + getHeight() && rightY <= getY() + getHeight())
				{
					if (Math.abs(random.nextInt()%100) < 8)
						shoot(2);
				}
				if (Math.abs(random.nextInt()%100) < 5)
				{
					if (direction <= 0)
						direction = 1;
					else if (direction > 0)
						direction = 0;
				}
				// The edge checks use the arm rectangles, not the body, so the outer edge of each
				// arm is what bounces off the screen sides.
				if (leftX <= 0)
					direction = 1;
				if (rightX + rightWidth > game.getWidth())
					direction = 0;
			}
            break;

        case 104:
			if (engaged)
			{
				// cycle runs 0 to 150. The core frame climbs one step per window, from phase 0 at
				// cycles 1 to 2 up to phase 7 by cycles 27 to 40. At cycles 32 and 33 it fires the
				// column attack, then steps back down to 1 by cycles 57 to 58, and drops to 0 for
				// every cycle above 59.
				cycle++;
				if (cycle > 150)
					cycle = 0;
				if (cycle < 3 && cycle > 0 && phase == 0)
					phase = 1;
				if (cycle < 6 && cycle > 3 && phase == 1)
					phase = 2;
				if (cycle < 11 && cycle > 6 && phase == 2)
					phase = 3;
				if (cycle < 16 && cycle > 11 && phase == 3)
					phase = 4;
				if (cycle < 21 && cycle > 16 && phase == 4)
					phase = 5;
				if (cycle < 26 && cycle > 21 && phase == 5)
					phase = 6;
				if (cycle < 41 && cycle > 26 && phase == 6)
					phase = 7;
				if (cycle < 34 && cycle > 31 && phase == 7)
					shoot(2);           
				if (cycle < 44 && cycle > 41 && phase == 7)
					phase = 6;
				if (cycle < 47 && cycle > 44 && phase == 6)
					phase = 5;
				if (cycle < 50 && cycle > 47 && phase == 5)
					phase = 4;
				if (cycle < 53 && cycle > 50 && phase == 4)
					phase = 3;
				if (cycle < 56 && cycle > 53 && phase == 3)
					phase = 2;
				if (cycle < 59 && cycle > 56 && phase == 2)
					phase = 1;
				if (cycle > 59)
					phase = 0;
				
				if (Math.abs(random.nextInt() % 100) < 8)
					shoot(1);
            }
            break;
            
        case 105:
			// Frame selection from the clock within a 2-second period: 0 to 499 ms gives frame 0,
			// 500 to 999 gives 1, 1000 to 1499 gives 2 and 1500 to 1999 gives 1. At exact
			// multiples of 500 ms the phase is left unchanged. This part runs even before
			// engagement.
			if (System.currentTimeMillis() % 2000L < 500L  && System.currentTimeMillis() % 2000L > 0L)
				phase = 0;
			if (System.currentTimeMillis() % 2000L < 1000L && System.currentTimeMillis() % 2000L > 500L)
				phase = 1;
			if (System.currentTimeMillis() % 2000L < 1500L && System.currentTimeMillis() % 2000L > 1000L)
				phase = 2;
			if (System.currentTimeMillis() % 2000L < 2000L && System.currentTimeMillis() % 2000L > 1500L)
				phase = 1;
			if (engaged)
            {
                // cycleTimer runs 0 to 100. For 1 to 64 the turret shows frame 1, and from 13 to
                // 64 the beam fires on every tick. Above 65 the turret shows frame 0. At 65
                // nothing changes.
                cycleTimer++;            
				if (cycleTimer > 100)
					cycleTimer = 0;
				if (cycleTimer < 65 && cycleTimer > 0)
					cycle = 1;
				if (cycleTimer < 65 && cycleTimer > 12)
					shoot(2);
				if (cycleTimer > 65)
					cycle = 0;
				if (Math.abs(random.nextInt()%100) < 5)
				{
					if (direction <= 0)
						direction = 1;
					else if (direction > 0)
						direction = 0;
				}
				// The bounce keeps the turret offset between 5 pixels and half a turret width from
				// the right edge.
				if (offsetX <= 5) 
                    direction = 1;
				if (offsetX + (game.bossParts[1].getWidth() / 2)  > game.getWidth() - 5) 
                    direction = 0;
				
				// Each shot advances shotCounter first, so consecutive fans land 10 pixels further
				// right, wrapping after 10.
				if (Math.abs(random.nextInt() % 100) < 10)
				{
					shotCounter++;
					if (shotCounter > 10)
						shotCounter = 0;
					shoot(1);
				}
			}
            break;
            
        case 106:
			if (engaged)
			{
				if (Math.abs(random.nextInt()%100) < 8)
					shoot(1);
				if (Math.abs(random.nextInt()%100) < 8)					
					shoot(2);
				// This clock window is 100 ms out of every 10 seconds, and every tick that falls
				// inside it fires the side missiles again.
				if (System.currentTimeMillis() % 10000L < 100L)
					shoot(3);					
            }
            // Unlike the other bosses, type 106 flips direction and checks the screen edges even
            // while not engaged.
            if (Math.abs(random.nextInt()%100) < 5)
            {
                if (direction <= 0)
                    direction = 1;
                else if (direction > 0)
                    direction = 0;
            }
            if (getX() <= 0) 
                direction = 1;
            if (getX() + getWidth() > game.getWidth()) 
                direction = 0;
		}
    }

    /**
     * Takes the first free bullet in game.enemies2. If none is free, nothing is spawned and
     * activeShots is unchanged. Only states 10 (4x4) and 20 (5x5) are resized here. Other states
     * keep whatever size the slot had.
     */
    void spawnBullet(int curShotType, int x1, int y1, int x2, int y2)
    {
        int i = 0;
        Enemy2[] bullets = game.enemies2;
        for (i = 0; i < bullets.length; i++)
        {
            if (!bullets[i].isInUse())
            {				
                // The counter and all slot fields are set only when a free slot is found. The loop
                // breaks after the first one, so each call claims at most one slot.
                activeShots++;
                bullets[i].setActive(true);
                bullets[i].setState(curShotType);
                if (curShotType == 10)
                {
                    bullets[i].setWidth(4);
                    bullets[i].setHeight(4);
                }
                else if (curShotType == 20)
				{
                    bullets[i].setWidth(5);
                    bullets[i].setHeight(5);
                }
                bullets[i].setX(x1);
                bullets[i].setY(y1);
                // The path starts at the spawn point just set and runs toward (x2, y2). Callers
                // choose that target point to aim the bullet.
                bullets[i].setPath(bullets[i].getX(), bullets[i].getY(), x2, y2);
                break;
            }
        }
    }

	/**
	 * Uses curAttack only for bosses. Small enemies ignore it and fire their single pattern. Every
	 * bullet claims a slot from game.enemies2, and a full pool silently drops it.
	 */
	void shoot(int curAttack)
	{
        Enemy2[] bullets = game.enemies2;
		switch (type)
		{
		case 0:
        case 1:
        case 2:
            // Two 4-pixel bullets sit 5 pixels either side of the horizontal center and are both
            // aimed at the player's center. (getWidth()-4)/2 + getX() is the x that centers a
            // 4-pixel bullet under the enemy.
            spawnBullet(10, (getWidth()-4)/2 + getX() + 5 , getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
            spawnBullet(10, (getWidth()-4)/2 + getX() - 5 , getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
			break;

        case 3:
        case 4:
            spawnBullet(10, (getWidth()-4)/2 + getX() , getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
            break;            

        case 5:
			// Claims one slot for a state 30 projectile sized to an eighth of bossPartImages[0].
			// It is given direction 10 and a random speed of 5 to 14, with no path.
			int totalBullets = bullets.length;
            for (index = 0; index < totalBullets; index++)
			{
				if (bullets[index].isInUse())
					continue;
				activeShots++;
				bullets[index].setActive(true);
				bullets[index].setState(30);
				bullets[index].setWidth(game.bossPartImages[0].getWidth()/8);
				bullets[index].setHeight(game.bossPartImages[0].getHeight());
				bullets[index].setX((getWidth()-bullets[index].getWidth())/2 + getX());
				bullets[index].setY(getY() + getHeight());				
				bullets[index].setDirection(10);
				bullets[index].setSpeed(5 + Math.abs(AlienAttackCanvas.random.nextInt() % 10));
				break;
			}
			break;
        
        case 8:
        case 9:
            spawnBullet(10, (getWidth()-4)/2 + getX() , getY()+getHeight(),  game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);   
            break;
            
        case 12:
        case 13:
            
            // One bullet at each outer corner, each aimed 5 pixels further out on the diagonal, so
            // the four shots fly away along the diagonals.
            spawnBullet(10, getX() - 3, getY() - 3, getX() -3 - 5, getY() - 3 - 5);
            spawnBullet(10, getWidth() + getX() + 3, getY() + getHeight() + 3, getWidth() + getX() + 3 + 5, getY() + getHeight() + 3 + 5);
            spawnBullet(10, getWidth() + getX() + 3 , getY() - 3, getWidth() + getX() + 3 +5 , getY() - 3 - 5);
            spawnBullet(10, getX() - 3 , getY() + getHeight() + 3, getX() -3 - 5 , getY() + getHeight() + 3 + 5);   
            
            break;
            
        case 101:
			if (curAttack == 1)
			{
                // Two bullets start 20 pixels either side of center. They are aimed at the screen
                // bottom, 30 pixels plus one body width beyond the boss's left and right edges, so
                // they spread outward.
                spawnBullet(20, (getWidth()-5)/2 + getX()-20 , getY()+getHeight(), getX() - 30 - getWidth(), game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()+20 , getY()+getHeight(), getX() + getWidth() + 30 + getWidth(), game.getHeight());
			}	
			
			if (curAttack == 2)
			{
				// Drops a state 40 projectile, sized to bossPartImages[3], straight down from the
				// bottom center to the screen height.
				totalBullets = bullets.length;
                for (index = 0; index < totalBullets; index++)
				{
					if (bullets[index].isInUse())
						continue;
					activeShots++;
					bullets[index].setActive(true);
					bullets[index].setState(40);
					bullets[index].setWidth(game.bossPartImages[3].getWidth());
					bullets[index].setHeight(game.bossPartImages[3].getHeight());
					bullets[index].setX((getWidth()-bullets[index].getWidth())/2 + getX());
					bullets[index].setY(getY() + getHeight());
					bullets[index].setPath(bullets[index].getX(), bullets[index].getY(), bullets[index].getX(), game.getHeight());
					break;
				}
			}
            break;
            
        case 102:
            // Inner pair: the bullet starting right of center aims left of the boss and the one
            // left of center aims right, so they cross. The outer pair starts 15 pixels higher and
            // spreads outward.
            if (phase == 0)
            {
                spawnBullet(20, (getWidth()-5)/2 + getX()+20 , getY()+getHeight(), getX() - 20, game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()-20 , getY()+getHeight(), getX() + getWidth() + 20, game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()-30 , getY()+getHeight()-15, getX() - 10 - getWidth(), game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()+30 , getY()+getHeight()-15, getX() + getWidth() +10 + getWidth(), game.getHeight());
            }
            if (phase == 1)
            {
                Enemy[] enemies = game.enemies;
                // direction cycles 1 to 8 and then 0, so minions overwrite game.enemies slots 0 to
                // 8 in turn. For example, from 8 it increments to 9 and wraps to 0.
                direction++;
                if (direction > 8)
                    direction = 0;
                // The new type 9 minion starts at the boss's horizontal center. Its progress value
                // is placed near the boss's bottom, and it is given velocity -10.
                enemies[direction] = new Enemy(getX() + getWidth()/2, getProgress() + getHeight() - 30, 9, -10, game);  
            }
            break;

        case 103:
			if (curAttack == 1)
			{
                spawnBullet(20, (getWidth()-5)/2 + getX()-15 , getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
                spawnBullet(20, (getWidth()-5)/2 + getX()+15 , getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
			}
			if (curAttack == 2)
			{
				// Starts swinging the arm that is not currently active: from 2 or -2 it goes to
				// the left arm (1), otherwise to the right arm (2). update then extends and
				// retracts that arm.
				switch (phase)
				{
				case -2:
				case 2:
					phase = 1;
					break;

				case -1:
				case 0:
				case 1:
					phase = 2;
					break;
				}
			}
			break;

		case 104:
			if (curAttack == 2)
			{
				// Places a state 51 head piece under the body, then stacks state 52 pieces of 58
				// by 30 down to the screen bottom.
				totalBullets = bullets.length;
                for (index = 0; index < totalBullets; index++)
				{
					if (bullets[index].isInUse())
						continue;
					activeShots++;
					bullets[index].setActive(true);
					bullets[index].setState(51);
					bullets[index].setWidth(game.bossPartImages[4].getWidth());
					bullets[index].setHeight(game.bossPartImages[4].getHeight());
					bullets[index].setX((getWidth()-bullets[index].getWidth())/2 + getX());
					bullets[index].setY(getY() + getHeight());
					break;
				}

                // For example, a 320-pixel screen, y 0, body height 60 and a head 20 high give
                // (320-0-60-20)/30+1 = 9 segments. The pool may fill before all of them are
                // placed.
                int rows = (game.getHeight() - getY() - getHeight() - game.bossPartImages[4].getHeight())/30 + 1;
                for (row = 0; row < rows; row++)
                {
                    totalBullets = bullets.length;
                    for (index = 0; index < totalBullets; index++)
                    {
                        if (bullets[index].isInUse())
                            continue;
                        activeShots++;
                        bullets[index].setActive(true);
                        bullets[index].setState(52);
                        bullets[index].setWidth(58);
                        bullets[index].setHeight(30);
                        bullets[index].setX((getWidth()-bullets[index].getWidth())/2 + getX());
                        bullets[index].setY(getY() + getHeight() + game.bossPartImages[4].getHeight() + row*30);
                        break;
                    }
                }
			}	
			if (curAttack == 1)
			{
                // Four bullets fan to fixed screen targets on the bottom edge: x 20 and width-25
                // for the inner pair, and -20 and width+25, just off screen, for the outer pair.
                spawnBullet(20, (getWidth()-5)/2 + getX()-20 , getY()+getHeight(), 20, game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()+20 , getY()+getHeight(), game.getWidth() - 20 - 5, game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()-40 , getY()+getHeight(), -20, game.getHeight());
                spawnBullet(20, (getWidth()-5)/2 + getX()+40 , getY()+getHeight(), game.getWidth()+20+5, game.getHeight());
			}
			break;

		case 105:
			if (curAttack == 1)
			{
                // Five bullets leave the core's bottom edge and are aimed across the screen
                // bottom. Every target is pushed right by shotCounter*10, up to 100 pixels.
                int shift = shotCounter*10;  
				spawnBullet(20, centerX , centerY + centerHeight, -40 + shift , game.getHeight());
                spawnBullet(20, centerX + (centerWidth + 5)/2 - 10, centerY + centerHeight, 0 + 10 + shift, game.getHeight());
                spawnBullet(20, centerX + (centerWidth + 5)/2, centerY + centerHeight, game.getWidth()/2 + shift, game.getHeight());
                spawnBullet(20, centerX + (centerWidth + 5)/2 + 10, centerY + centerHeight, game.getWidth()-5 - 10 + shift, game.getHeight());
                spawnBullet(20, centerX + centerWidth - 5, centerY + centerHeight, game.getWidth()-5 + 40 + shift, game.getHeight());                
			}	

			if (curAttack == 2)
			{
                // Beam columns are built from 3-by-100 segments reaching the screen bottom. For
                // example, a 320 screen with y 0 and height 80 gives (320-0-80)/100+1 = 3 segments
                // per column, two columns in all.
                int rows = (game.getHeight() - getY() - getHeight())/100 + 1;
                for (row = 0; row < rows; row++)
                {
				    totalBullets = bullets.length;
                    for (index = 0; index < totalBullets; index++)
                    {
                        if (bullets[index].isInUse())
                            continue;
                        activeShots++;
                        bullets[index].setActive(true);
                        bullets[index].setState(60);
                        bullets[index].setWidth(3);
                        bullets[index].setHeight(100);
                        // Both columns hang under the turret. Their x adds getX() to offsetX, and
                        // their y adds offsetY and the turret height to getY().
                        bullets[index].setX(offsetX+15 + getX());
                        bullets[index].setY(getY() + offsetY + game.bossParts[1].getHeight() + row*100 + 10);
                        break;
                    }
                }
                for (row = 0; row < rows; row++)
                {
				    totalBullets = bullets.length;
                    for (index = 0; index < totalBullets; index++)
                    {
                        if (bullets[index].isInUse())
                            continue;
                        activeShots++;
                        bullets[index].setActive(true);
                        bullets[index].setState(60);
                        bullets[index].setWidth(3);
                        bullets[index].setHeight(100);
                        bullets[index].setX(getX() + offsetX + game.bossParts[1].getWidth()/2-17);
                        bullets[index].setY(getY() + offsetY + game.bossParts[1].getHeight() + row*100 + 10);
                        break;
                    }
                }
			}
			break;

		case 106:
			if (curAttack == 1)
			{
				// Same straight-down state 40 drop as type 101's attack 2.
				totalBullets = bullets.length;

				for (index = 0; index < totalBullets; index++)
				{
					if (bullets[index].isInUse())
						continue;
					activeShots++;
					bullets[index].setActive(true);
					bullets[index].setState(40);
					bullets[index].setWidth(game.bossPartImages[3].getWidth());
					bullets[index].setHeight(game.bossPartImages[3].getHeight());
					bullets[index].setX((getWidth()-bullets[index].getWidth())/2 + getX());
					bullets[index].setY(getY() + getHeight());
					bullets[index].setPath(bullets[index].getX(), bullets[index].getY(), bullets[index].getX(), game.getHeight());
					break;
				}
			}
			if (curAttack == 2)
			{
                spawnBullet(20, getWidth()+getX()+10 , getY()+getHeight()-15, game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
                spawnBullet(20, getX()-5-10 , getY()+getHeight()-15, game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
			}
			if (curAttack == 3)
			{
				// Launches one state 30 missile from beside each side part, 10 pixels clear of the
				// body, each with a random speed of 3 to 7. Both missiles search the pool from
				// slot 0, and a slot taken by the first is skipped by the second because it is now
				// in use.
				totalBullets = bullets.length;
                for (index = 0; index < totalBullets; index++)
				{
					if (bullets[index].isInUse())
						continue;
					activeShots++;
					bullets[index].setActive(true);
					bullets[index].setState(30);
					bullets[index].setWidth(game.bossPartImages[0].getWidth()/8);
					bullets[index].setHeight(game.bossPartImages[0].getHeight());
					bullets[index].setX(getWidth()+getX()+10);
                    bullets[index].setY(getY() + getHeight()-15);
					bullets[index].setDirection(10);
					bullets[index].setSpeed(3 + Math.abs(AlienAttackCanvas.random.nextInt() % 5));
					break;
				}
                for (index = 0; index < totalBullets; index++)
				{
					if (bullets[index].isInUse())
						continue;
					activeShots++;
					bullets[index].setActive(true);
					bullets[index].setState(30);
					bullets[index].setWidth(game.bossPartImages[0].getWidth()/8);
					bullets[index].setHeight(game.bossPartImages[0].getHeight());
					bullets[index].setX(getX()-bullets[index].getWidth()-10);
                    bullets[index].setY(getY() + getHeight()-15);
					bullets[index].setDirection(10);
					bullets[index].setSpeed(3 + Math.abs(AlienAttackCanvas.random.nextInt() % 5));
					break;
				}
			}
			break;
        }
    }
    
	/**
	 * Death burst for the minion-style types, fired once from render through deathEffectPlayed.
	 * Types 8 and 9 send two player-aimed shots from the same point; types 12 and 13 send one shot
	 * up and one down from their center.
	 */
	void spawnBurst()
	{
        switch (type)
		{
        case 8:
        case 9:
            spawnBullet(10, (getWidth()-4)/2 + getX(), getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
            spawnBullet(10, (getWidth()-4)/2 + getX(), getY()+getHeight(), game.player.getX() + game.player.getWidth()/2, game.player.getY()+game.player.getHeight()/2);
            break;
        case 12:
        case 13:
            spawnBullet(10, getX() + getWidth()/2, getY() + getHeight()/2, getX() + getWidth()/2, 0);
            spawnBullet(10, getX() + getWidth()/2, getY() + getHeight()/2, getX() + getWidth()/2, game.getHeight());
            break;
        }
    }

	/**
	 * Also drives death cleanup: when a death animation ends, render calls resetState(false), so
	 * the enemy is cleared at draw time. Types 101 and 103 have no dying branch, so nothing is
	 * drawn for them while isDying() is true.
	 */
	void render(Graphics g)
	{
		int frame = 0;
		if (super.spawned)
		{
			if (isDying())
			{
				switch(type)
				{
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
				{
					// Six explosion frames, 100 ms each, counted from deathTime. Each frame is one
					// sixth of explosionImage, and the x offset centers that frame on the sprite.
					// For example, a width of 30 and an explosion strip 120 wide give 30 +
					// (30-20)/2 = 5 pixels in from super.x. Because the comparisons are strict,
					// the exact 100 ms marks draw nothing.
					if (System.currentTimeMillis() > super.deathTime && System.currentTimeMillis() < super.deathTime + 100L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 0, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 100L && System.currentTimeMillis() < super.deathTime + 200L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 1, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 200L && System.currentTimeMillis() < super.deathTime + 300L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 2, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 300L && System.currentTimeMillis() < super.deathTime + 400L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 3, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 400L && System.currentTimeMillis() < super.deathTime + 500L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 4, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 500L && System.currentTimeMillis() < super.deathTime + 600L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 5, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					// After 600 ms the enemy is reset.
					if (System.currentTimeMillis() > super.deathTime + 600L)
                        resetState(false);
					break;
				}
                case 8:
                case 9:
                case 12:
                case 13:
                {
                    if (!deathEffectPlayed)
                    {
                        spawnBurst();
                        deathEffectPlayed = true;
                    }
                    
					if (System.currentTimeMillis() > super.deathTime && System.currentTimeMillis() < super.deathTime + 100L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 0, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 100L && System.currentTimeMillis() < super.deathTime + 200L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 1, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 200L && System.currentTimeMillis() < super.deathTime + 300L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 2, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 300L && System.currentTimeMillis() < super.deathTime + 400L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 3, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 400L && System.currentTimeMillis() < super.deathTime + 500L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 4, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 500L && System.currentTimeMillis() < super.deathTime + 600L)
						AlienAttackCanvas.drawFrame(g, game.explosionImage, 5, 6, super.x + (width - game.explosionImage.getWidth()/6)/2, super.y + (height - game.explosionImage.getHeight())/2);
					if (System.currentTimeMillis() > super.deathTime + 600L)
                        resetState(false);
                    break;                
                }                    
                
                case 102:
				{
					if (System.currentTimeMillis() < super.deathTime + 2000L)
					{
						AlienAttackCanvas.drawFrame(g, game.bossImage, this.phase, 3, super.x, super.y);
					}
					// 27 slots of 100 ms give 2.7 seconds of explosions at random spots inside the
					// bounds. frame is incremented before use, so slot 0 shows frame 1, slot 4
					// shows frame 5 and slot 5 wraps to frame 0. The random spot is drawn again on
					// every render.
					for (index = 0; index < 27; index++)
					{
						frame++;
						if (frame > 5)
							frame = 0;
						if (System.currentTimeMillis() > super.deathTime + index*100 && System.currentTimeMillis() < super.deathTime + (index+1)*100)
							AlienAttackCanvas.drawFrame(g, game.explosionImage, frame, 6, super.x + getWidth()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10, super.y + getHeight()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10);
					}
					if (System.currentTimeMillis() > super.deathTime + 2700L)         
						resetState(false);
					break;
				}

				// Type 104 keeps drawing its body and never calls resetState here. After 2.7
				// seconds the core stays on part frame 2.
				case 104:
				{
					g.drawImage(game.bossImage, super.x, super.y, Graphics.LEFT | Graphics.TOP);
					AlienAttackCanvas.drawFrame(g, game.bossParts[0], phase, 9, centerX, centerY);
					for (index = 0; index < 27; index++)
					{
						frame++;
						if (frame > 5)
							frame = 0;
						if (System.currentTimeMillis() > super.deathTime + index*100 && System.currentTimeMillis() < super.deathTime + (index+1)*100)
                            AlienAttackCanvas.drawFrame(g, game.explosionImage, frame, 6, centerX + centerWidth*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10, centerY + centerHeight*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10);
					}
					if (System.currentTimeMillis() > super.deathTime + 2700L)
					{
						AlienAttackCanvas.drawFrame(g, game.bossParts[0], 2, 9, centerX, centerY);
                    }

                    break;
				}
				
				case 105:
				{
					if (System.currentTimeMillis() < super.deathTime + 2000L)
					{
						g.drawImage(game.bossImage, super.x, super.y, Graphics.LEFT | Graphics.TOP);
					}
					for (index = 0; index < 27; index++)
					{
						frame++;
						if (frame > 5)
							frame = 0;
						if (System.currentTimeMillis() > super.deathTime + index*100 && System.currentTimeMillis() < super.deathTime + (index+1)*100)
							AlienAttackCanvas.drawFrame(g, game.explosionImage, frame, 6, super.x + getWidth()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10, super.y + getHeight()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10);
					}
					if (System.currentTimeMillis() > super.deathTime + 2700L)         
						resetState(false);
                    
                	break;
				}
				
				case 106:
				{
					// The body is drawn for the first 2 seconds only, while explosions continue
					// until the 2.7-second reset.
					if (System.currentTimeMillis() < super.deathTime + 2000L)
					{
						AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);						
					}
					for (index = 0; index < 27; index++)
					{
						frame++;
						if (frame > 5)
							frame = 0;
						if (System.currentTimeMillis() > super.deathTime + index*100 && System.currentTimeMillis() < super.deathTime + (index+1)*100)
							AlienAttackCanvas.drawFrame(g, game.explosionImage, frame, 6, super.x + getWidth()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10, super.y + getHeight()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10);
					}
					if (System.currentTimeMillis() > super.deathTime + 2700L)
						resetState(false);
                    
                	break;
				}
				}
			}
			else
			{
                // Draw the enemy alive
				switch (type)
				{
				case 0:
					g.drawImage(game.enemyImages[2], super.x, super.y, Graphics.LEFT | Graphics.TOP);
					break;

                case 1:
                    g.drawImage(game.enemyImages[1], super.x, super.y, Graphics.LEFT | Graphics.TOP);
                    break;

                case 2:
                    g.drawImage(game.enemyImages[3], super.x, super.y, Graphics.LEFT | Graphics.TOP);
                    break;

				case 3:
					AlienAttackCanvas.drawFrame(g, game.enemyImages[0], 0, 2, super.x, super.y);
					break;

				case 4:
					AlienAttackCanvas.drawFrame(g, game.enemyImages[0], 1, 2, super.x, super.y);
					break;

                case 5:
                    g.drawImage(game.enemyImages[4], super.x, super.y, Graphics.LEFT | Graphics.TOP);
                    break;
					
				// While flashing, the hit frame is shown for the upper 150 ms of every 300 ms,
				// which makes the sprite blink. Type 8 uses frames 0 and 2 and type 9 uses frames
				// 1 and 3 of the same four-frame strip.
				case 8:
					if (!isFlashing())
						AlienAttackCanvas.drawFrame(g, game.enemyImages[5], 0, 4, super.x, super.y);
					else if (System.currentTimeMillis() % 300L > 150L)
						AlienAttackCanvas.drawFrame(g, game.enemyImages[5], 2, 4, super.x, super.y);
					else
						AlienAttackCanvas.drawFrame(g, game.enemyImages[5], 0, 4, super.x, super.y);
					break;
					
				case 9:
					if (!isFlashing())
						AlienAttackCanvas.drawFrame(g, game.enemyImages[5], 1, 4, super.x, super.y);
					else if (System.currentTimeMillis() % 300L > 150L)
						AlienAttackCanvas.drawFrame(g, game.enemyImages[5], 3, 4, super.x, super.y);
					else
						AlienAttackCanvas.drawFrame(g, game.enemyImages[5], 1, 4, super.x, super.y);
					break;
				
				case 12:
					if (!isFlashing())
						AlienAttackCanvas.drawFrame(g, game.enemyImages[6], 0, 4, super.x, super.y);
					else if (System.currentTimeMillis() % 300L > 150L)
						AlienAttackCanvas.drawFrame(g, game.enemyImages[6], 2, 4, super.x, super.y);
					else
						AlienAttackCanvas.drawFrame(g, game.enemyImages[6], 0, 4, super.x, super.y);
					break;
						
				case 13:
					if (!isFlashing())
						AlienAttackCanvas.drawFrame(g, game.enemyImages[6], 1, 4, super.x, super.y);
					else if (System.currentTimeMillis() % 300L > 150L)
						AlienAttackCanvas.drawFrame(g, game.enemyImages[6], 3, 4, super.x, super.y);
					else
						AlienAttackCanvas.drawFrame(g, game.enemyImages[6], 1, 4, super.x, super.y);
					break;
					
				case 101:
					if (!isFlashing())
						AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
					else if (System.currentTimeMillis() % 300L > 150L)
						AlienAttackCanvas.drawFrame(g, game.bossImage, 1, 2, super.x, super.y);
					else
						AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
					// Below 1500 health, four smoke puffs blink on 500 ms and 800 ms clocks over
					// the body. Because the body is drawn again first, the smoke sits on top of
					// the hit-flash frame.
					if (getHealth() < 1500)
					{
                        AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
						if (System.currentTimeMillis() % 500L > 250L)
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 0, 2, super.x, super.y);
						else
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 1, 2, super.x, super.y);
						if (System.currentTimeMillis() % 800L < 400L)
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 0, 2, super.x + getWidth() - game.smokeImage.getWidth()/2, super.y + game.smokeImage.getHeight());
						else
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 1, 2, super.x + getWidth() - game.smokeImage.getWidth()/2, super.y + game.smokeImage.getHeight());
						if (System.currentTimeMillis() % 800L < 400L)
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 0, 2, super.x + game.smokeImage.getWidth()/2, super.y + getHeight() - game.smokeImage.getHeight()*2);
						else
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 1, 2, super.x + game.smokeImage.getWidth()/2, super.y + getHeight() - game.smokeImage.getHeight()*2);	
						if (System.currentTimeMillis() % 500L > 250L)
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 0, 2, super.x + game.smokeImage.getWidth()/2, super.y + getHeight() - game.smokeImage.getHeight()*3);
						else
							AlienAttackCanvas.drawFrame(g, game.smokeImage, 1, 2, super.x + game.smokeImage.getWidth()/2, super.y + getHeight() - game.smokeImage.getHeight()*3);
					}					
                    break;
                    
                case 102:
					if (!isFlashing())
						AlienAttackCanvas.drawFrame(g, game.bossImage, this.phase, 3, super.x, super.y);
					else if (System.currentTimeMillis() % 300L > 150L)
						AlienAttackCanvas.drawFrame(g, game.bossImage, 2, 3, super.x, super.y);
					else
						AlienAttackCanvas.drawFrame(g, game.bossImage, this.phase, 3, super.x, super.y);
					break;
				case 103:
					{
						// The intact body and arms are drawn while health is at least 1500, and
						// for 2.7 seconds after deathTime once it drops lower. After that only the
						// wreck frame from bossParts[2] remains.
						if (getHealth() >= 1500 || getHealth() < 1500 && System.currentTimeMillis() <= super.deathTime + 2700L)
						{
							if (!isFlashing())
								AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
							else if (System.currentTimeMillis() % 300L > 150L)
								AlienAttackCanvas.drawFrame(g, game.bossImage, 1, 2, super.x, super.y);
							else
								AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
		
							//draw arms
							AlienAttackCanvas.drawFrame(g, game.bossParts[1], 0, 2, leftX, leftY);
							AlienAttackCanvas.drawFrame(g, game.bossParts[1], 1, 2, rightX, rightY);
		
							g.drawImage(game.bossParts[0], getX()+getWidth(), getY() + getHeight()/2, Graphics.LEFT | Graphics.TOP);
							g.drawImage(game.bossParts[0], getX()-game.bossParts[0].getWidth(), getY() + getHeight()/2, Graphics.LEFT | Graphics.TOP);
							// Chain links are placed one third and two thirds of the way from the
							// body's mid height down to the arm. For example, mid height 30 and
							// rightY 120 give 30 + 90/3 = 60 and 30 + 30*2 = 90; the division
							// happens before the *2.
							g.drawImage(game.bossParts[0], getX()+getWidth()+5, getY() + getHeight()/2 + (rightY - (getY()+getHeight()/2))/3, Graphics.LEFT | Graphics.TOP);							
							g.drawImage(game.bossParts[0], getX()-game.bossParts[0].getWidth() - 5, getY() + getHeight()/2 + (leftY - (getY()+getHeight()/2))/3, Graphics.LEFT | Graphics.TOP);		
							g.drawImage(game.bossParts[0], getX()+getWidth()+5, getY() + getHeight()/2 + (rightY - (getY()+getHeight()/2))/3*2, Graphics.LEFT | Graphics.TOP);
							g.drawImage(game.bossParts[0], getX()-game.bossParts[0].getWidth() - 5, getY() + getHeight()/2 + (leftY - (getY()+getHeight()/2))/3*2, Graphics.LEFT | Graphics.TOP);
						}
						if (getHealth() < 1500)
						{
							for (index = 0; index < 27; index++)
							{
								frame++;
								if (frame > 5)
									frame = 0;
								if (System.currentTimeMillis() > super.deathTime + index*100 && System.currentTimeMillis() < super.deathTime + (index+1)*100)
									AlienAttackCanvas.drawFrame(g, game.explosionImage, frame, 6, super.x + getWidth()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10, super.y + getHeight()*Math.abs(AlienAttackCanvas.random.nextInt()%10)/10);
							}
							if (System.currentTimeMillis() > super.deathTime + 2700L)         
								AlienAttackCanvas.drawFrame(g, game.bossParts[2], 0, 2, super.x, super.y);
                        }
                        
                    	break;
					}
				case 104:
					{
						if (!isFlashing())
						{
							g.drawImage(game.bossImage, super.x, super.y, Graphics.LEFT | Graphics.TOP);
							// The core frame comes from phase, which spawnProjectiles steps
							// through 0 to 7. Frame 8 is reserved for the flash.
							AlienAttackCanvas.drawFrame(g, game.bossParts[0], phase, 9, centerX, centerY);
						}
						else if (System.currentTimeMillis() % 300L > 150L)
						{
							g.drawImage(game.bossImage, super.x, super.y, Graphics.LEFT | Graphics.TOP);
							AlienAttackCanvas.drawFrame(g, game.bossParts[0], 8, 9, centerX, centerY);
						}
						else
						{
							g.drawImage(game.bossImage, super.x, super.y, Graphics.LEFT | Graphics.TOP);
							AlienAttackCanvas.drawFrame(g, game.bossParts[0], phase, 9, centerX, centerY);
                        }        
                    	break;
					}
				case 105:
					{
						g.drawImage(game.bossImage, super.x, super.y, Graphics.LEFT | Graphics.TOP);
                		if (!isFlashing())
						{
							AlienAttackCanvas.drawFrame(g, game.bossParts[0], phase, 4, centerX, centerY);
						}
						else if (System.currentTimeMillis() % 300L > 150L)
						{
							AlienAttackCanvas.drawFrame(g, game.bossParts[0], 3, 4, centerX, centerY);
						}
						else
						{
							AlienAttackCanvas.drawFrame(g, game.bossParts[0], phase, 4, centerX, centerY);
							
                        }
						// The turret frame is cycle, 0 or 1. It is drawn at offsetX and offsetY
						// directly, without adding getX().
						AlienAttackCanvas.drawFrame(g, game.bossParts[1], cycle, 2, offsetX, offsetY);
                        break;
					}		
				case 106:
					{
						// The two side parts sit 10 pixels outside the body with their bottoms 15
						// pixels above its bottom edge. Attack 2 and attack 3 launch from the same
						// points.
						g.drawImage(game.bossParts[0], getX()-10-game.bossParts[0].getWidth(), getY() + getHeight()-15 - game.bossParts[0].getHeight(), Graphics.LEFT | Graphics.TOP);
						g.drawImage(game.bossParts[0], getX()+10+getWidth(), getY() + getHeight()-15 - game.bossParts[0].getHeight(), Graphics.LEFT | Graphics.TOP);
						if (!isFlashing())
							AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
						else if (System.currentTimeMillis() % 300L > 150L)
							AlienAttackCanvas.drawFrame(g, game.bossImage, 1, 2, super.x, super.y);
						else
							AlienAttackCanvas.drawFrame(g, game.bossImage, 0, 2, super.x, super.y);
						break;
					}
				}
			}
		}
	}
	
	int getProgress()
	{
		return progress;
	}

	/**
	 * Health is not clamped, so it can go below zero.
	 */
	void takeDamage(int damage)
	{
		health -= damage;
	}

	int getHealth()
	{
		return health;
	}

	boolean isActive()
	{
		return active;
	}

	/**
	 * Deactivating also resets the sprite through resetState(false). Activating records the time
	 * in activatedAt.
	 */
	void setActive(boolean active)
	{
		this.active = active;
		if (!active)
			resetState(false);
		if (active)
			activatedAt = System.currentTimeMillis();
	}

	/**
	 * Keeps the sub-rectangles in step with x on every move. For type 103 the arms sit 10 pixels
	 * outside each side of the body, and for type 105 the call also snaps the turret offset back
	 * to 18.
	 */
	void setX(int x)
	{
		super.x = x;
		switch (type)
		{
		default:
			break;

        case 0:
        case 1:
        case 2:
		case 3:
		case 4:
        case 5:
		case 8:
		case 9:
		case 12:
		case 13:
		case 106:
			centerX = rightX = leftX = x;
			break;

        case 101:
        case 102:
			centerX = rightX = leftX = x + 10;
			break;

		case 103:
			leftX = x - 10 - game.bossParts[1].getWidth()/2;
			rightX = x + getWidth() + 10;
			centerX = x + 5;
			break;

		case 104:
			leftX = x;
			rightX = x + 20;
			// centerX is fixed at 40 whatever x is.
			centerX = 40;
			break;
			
		case 105:
			rightX = x + 17;
			leftX = x + 17;
			centerX = x + 51;
			offsetX = 18;
			break;

		}
	}

	/**
	 * For type 103 this puts both arm tops back at the body's bottom edge. That is why update
	 * avoids calling it while the arms are swinging.
	 */
	void setY(int y)
	{
		super.y = y;
		switch (type)
		{
		default:
			break;

        case 0:
        case 1:
        case 2:
		case 3:
		case 4:
        case 5:
		case 8:
		case 9:
		case 12:
		case 13:
		case 101:
        case 102:
		case 106:
			centerY = rightY = leftY = y;
			break;

		case 103:
			centerY = y;
			leftY = getHeight() + y;
			rightY = getHeight() + y;
            break;

		case 104:
			centerY = y + 29;
			leftY = y;
			rightY = y;
			break;
			
		case 105:
			centerY = y + 28;
			offsetY = 32 + y;
			leftY = y;
			rightY = y;
			break;
		}
	}

	/**
	 * Sets the sub-rectangle widths per type. Types 101 and 102 get a 20-pixel narrower hit
	 * region, which setX shifts 10 pixels in from the left.
	 */
	void setWidth(int width)
	{
		this.width = width;
		switch (type)
		{
		default:
			break;

        case 0:
        case 1:
        case 2:
		case 3:
		case 4:
        case 5:
		case 8:
		case 9:
		case 12:
		case 13:
		case 106:
			centerWidth = rightWidth = leftWidth = width;
			break;

        case 101:
        case 102:
			centerWidth = rightWidth = leftWidth = width - 20;
			break;

		case 103:
			centerWidth = width - 10;
			leftWidth = game.bossParts[1].getWidth()/2;
			rightWidth = game.bossParts[1].getWidth()/2;
			break;
		case 104:
			centerWidth = game.bossParts[0].getWidth()/9;
			leftWidth = width;
			rightWidth = width - 40;
			break;
			
		case 105:
			centerWidth = game.bossParts[0].getWidth()/4;
			leftWidth = width - 33;
			rightWidth = width - 33;
			break;
		}
	}

	/**
	 * Bosses 101 and 102 lose 10 pixels of height in their sub-rectangles. For type 103 the arm
	 * heights come from the arm image.
	 */
	void setHeight(int height)
	{
		this.height = height;
		switch (type)
		{
		default:
			break;

        case 0:
        case 1:
        case 2:
		case 3:
		case 4:
        case 5:
		case 8:
		case 9:
		case 12:
		case 13:
		case 106:
			centerHeight = rightHeight = leftHeight = height;
			break;

        case 101:
        case 102:
			centerHeight = rightHeight = leftHeight = height - 10;
			break;
			
		case 103:
			centerHeight = height - 10;
			leftHeight = game.bossParts[1].getHeight();
			rightHeight = game.bossParts[1].getHeight();
			break;
		case 104:
			centerHeight = game.bossParts[0].getHeight();
			leftHeight = height - 20;
			rightHeight = height - 10;
			break;
			
		case 105:
			centerHeight = game.bossParts[0].getHeight();
			leftHeight = height - 26;
			rightHeight = height - 26;
			break;
		}
	}

	int getPhase()
	{
		return phase;
	}
	
	int getType()
	{
		return type;
	}
	
	/**
	 * Starts the flash now for duration milliseconds. Passing false ends it at once, and update
	 * ends it when the time is up.
	 */
	void setFlash(boolean flashing, int duration)
	{
		this.flashing = flashing;
		flashDuration = duration;
		flashStart = System.currentTimeMillis();
	}

	boolean isFlashing()
	{		
		return flashing;
	}

	int getVelocity()
	{
		return velocity;
	}
	
	boolean isEngaged()
	{
		return engaged;
	}
}
