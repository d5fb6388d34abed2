/*
 * Holds the player's plane: setDirection picks the lane image and the vertical mode, and move
 * steps the plane 5 pixels per call inside the canvas. drawShip paints the plane and its shield,
 * making it blink while flashing and explode once dead. fireWeapons takes free entries from a
 * fixed pool of 18 Shot objects and places them by weapon type, and drawShots paints every enabled
 * one by its kind. A shot becomes free again once it is disabled, as clearFlames does for missile
 * pieces. setX, setY and setDirection keep the shield overlay centred, so position changes go
 * through those setters.
 */
import javax.microedition.lcdui.Graphics;

class Player extends Sprite
{
	// Players plane **************************************************************
	private int			lane		= 0;
	/**
	 * Vertical mode set by setDirection: -2 moves the plane down as y grows, 2 moves it up, and
	 * 100, the start value, keeps it still.
	 */
	private int			moveY		= 100;

	// Shots ****************************************************************
	
	private AlienAttackCanvas	game				= null;

	/**
	 * Selects the fireWeapons pattern: 10, 20, 30 or 40; any other value fires nothing.
	 */
	private int			weaponType		= 10;
	/**
	 * Pool reused by every weapon: an enabled entry is in flight and a disabled one is free. When
	 * no entry is free, further shots are not fired.
	 */
	public Shot			shots[]			= new Shot[18];
	
	private int			bodyHeight		= 0;
	
	private boolean		shielded		= false;
	
	/**
	 * Top-left of the shield overlay, recomputed whenever the plane moves or resizes.
	 */
	private int			shieldX, shieldY;
	
	private int			cooldown		= 0;
	
	private boolean		flashing		= false;
	
	/**
	 * Milliseconds of blinking after startFlash; move clears flashing once flashStart plus this
	 * has passed.
	 */
	private int			flashDuration	= 0;
	private long		flashStart		= 0;
	
	Player(AlienAttackCanvas galaxyDrift)
	{
		// Builds the pool with every shot disabled, so the first fireWeapons call finds slot 0
		// free. An exception here is swallowed, and the size lines below still run.
		try
		{
			this.game = galaxyDrift;
			
			setEnabled(true);
			
			bodyHeight = 0;
			
			for (int i = 0; i < shots.length; ++i)
			{
				shots[i] = new Shot();
				shots[i].setEnabled(false);
			}			
		}
		catch (Exception e)
		{
		}
		
		// Starts with the straight-ahead image's size; this class's setWidth and setHeight also
		// reset the shot size fields.
		setWidth(game.planeImages[0].getWidth());
		setHeight(game.planeImages[0].getHeight());
	}


	/**
	 * -1, 0 and 1 set the lane and resize to the matching image without changing x, and the shield
	 * is centred on the new size. 100, 2 and -2 set vertical movement. Other values are ignored.
	 * The lane-based shot offsets in setX and setY refresh only on the next call to those setters.
	 */
	void setDirection(int dir)
	{
		switch (dir)
		{
			case -1:	// Moving left
			{
				width = game.planeImages[1].getWidth();
				height = game.planeImages[1].getHeight();
				lane = dir;
				break;
			}
			case 1:		// Moving right
			{
				width = game.planeImages[2].getWidth();
				height = game.planeImages[2].getHeight();
				lane = dir;
				break;
			}
			case 0:		// Moving straight
			{
				width = game.planeImages[0].getWidth();
				height = game.planeImages[0].getHeight();
				lane = dir;
				break;
			}
			case 100:
			case 2:
			case -2:
			{
				moveY = dir;
				break;
			}
		}
		shieldX = getX() - (getShieldWidth() - getWidth()) / 2 + 1;
		shieldY = getY() - (getShieldHeight() - getHeight()) / 2;
	}


	void move()
	{
		// Flashing ends here, not in drawShip, so the plane keeps blinking until the first move
		// call after the duration.
		if (flashing && System.currentTimeMillis() > flashStart + flashDuration)
			flashing = false;
		
		// A dead or disabled plane does not move.
		if (enabled && !isDead())
		{
			switch (lane)
			{
				case -1:	// left
				{
					// The bound is checked before the 5-pixel step, so the plane stops once its
					// left edge is at or below 0; the right lane likewise stops once the right
					// edge reaches the canvas width.
					if (getX() > 0)
						setX(getX() - 5);

					break;
				}
				case 1:		// right
				{
					if (getX() + getWidth() < game.getWidth())
						setX(getX() + 5);

					break;
				}

				case 0:		// middle
				{
					break;
				}
			}

			// With moveY 100 neither branch runs. For example, a plane 20 high at y 185 on a
			// 208-high canvas moves down to 190 and then stops, since 210 is not below 208.
			if (moveY == -2 && getY() + getHeight() < game.getHeight())
			{
				setY(getY() + 5);
			}
			else if (moveY == 2 && getY() > 0)
			{
				setY(getY() - 5);
			}
		}
	}


	void drawShip(Graphics g)
	{
		if (isDead())
		{
			
			// Six 100 ms explosion frames start at deathTime, the moment setDestroyed recorded,
			// centred on the plane. explosionImage holds 6 frames side by side. For example, a
			// plane 20 wide and an image 96 wide give frames 16 wide, offset (20-16)/2 = 2.
			if (System.currentTimeMillis() > deathTime
				&& System.currentTimeMillis() < deathTime + 100)
			{
				game.drawFrame(g, game.explosionImage, 0, 6, x +
					(width - game.explosionImage.getWidth() / 6) / 2, y
					+ (height - game.explosionImage.getHeight()) / 2);				
			}

			if (System.currentTimeMillis() > deathTime + 100
				&& System.currentTimeMillis() < deathTime + 200)
			{
				game.drawFrame(g, game.explosionImage, 1, 6, x +
					(width - game.explosionImage.getWidth() / 6) / 2, y
					+ (height - game.explosionImage.getHeight()) / 2);				
			}

			if (System.currentTimeMillis() > deathTime + 200
				&& System.currentTimeMillis() < deathTime + 300)
			{
				game.drawFrame(g, game.explosionImage, 2, 6, x +
					(width - game.explosionImage.getWidth() / 6) / 2, y
					+ (height - game.explosionImage.getHeight()) / 2);				
			}

			if (System.currentTimeMillis() > deathTime + 300
				&& System.currentTimeMillis() < deathTime + 400)
			{
				game.drawFrame(g, game.explosionImage, 3, 6, x +
					(width - game.explosionImage.getWidth() / 6) / 2, y
					+ (height - game.explosionImage.getHeight()) / 2);				
			}

			if (System.currentTimeMillis() > deathTime + 400
				&& System.currentTimeMillis() < deathTime + 500)
			{
				game.drawFrame(g, game.explosionImage, 4, 6, x +
					(width - game.explosionImage.getWidth() / 6) / 2, y
					+ (height - game.explosionImage.getHeight()) / 2);				
			}

			if (System.currentTimeMillis() > deathTime + 500
				&& System.currentTimeMillis() < deathTime + 600)
			{
				game.drawFrame(g, game.explosionImage, 5, 6, x +
					(width - game.explosionImage.getWidth() / 6) / 2, y
					+ (height - game.explosionImage.getHeight()) / 2);				
			}
			
			// After 600 ms the plane is disabled, which stops move and fireWeapons. The frame
			// windows use strict comparisons, so a draw landing exactly on a 100 ms boundary shows
			// no explosion frame that time.
			if (System.currentTimeMillis() > deathTime + 600)
				setEnabled(false);
			
		}
		else
		{
			if (flashing == false)
			{
				switch (lane)
				{
					case -1:	// left
					{
						g.drawImage(game.planeImages[1], x, y, Graphics.TOP | Graphics.LEFT);
						break;
					}
					case 0:	// middle
					{
						g.drawImage(game.planeImages[0], x, y, Graphics.TOP | Graphics.LEFT);
						break;
					}

					case 1:		// right
					{
						g.drawImage(game.planeImages[2], x, y, Graphics.TOP | Graphics.LEFT);
						break;
					}
				}				
				
				// The shield overlay sits at shieldX and shieldY, which setX and setY keep centred on
				// the plane.
				if (shielded)
					g.drawImage(game.missileImages[5], shieldX, shieldY, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				// Blinks with a 600 ms period: the plane shows only while the clock modulo 600 is
				// above 300, so it is hidden for the first 301 ms of each period.
				if (System.currentTimeMillis() % 600 > 300)
				{
					switch (lane)
					{
						case -1:	// left
						{
							g.drawImage(game.planeImages[1], x, y, Graphics.TOP | Graphics.LEFT);
							break;
						}
						case 0:	// middle
						{
							g.drawImage(game.planeImages[0], x, y, Graphics.TOP | Graphics.LEFT);
							break;
						}

						case 1:		// right
						{
							g.drawImage(game.planeImages[2], x, y, Graphics.TOP | Graphics.LEFT);
							break;
						}
					}				
					
					if (shielded)
						g.drawImage(game.missileImages[5], shieldX, shieldY, Graphics.TOP | Graphics.LEFT);
					
				}
			}
		}

	}


	void fireWeapons()
	{
		
		int i, j;
		// Nothing fires while the plane is dead or disabled.
		if (!isDead() && enabled)
		{
			switch (weaponType)
			{
				// One 10x11 shot centred above the plane: for a plane 20 wide at x 50 it goes at
				// 50 + (20 - 10) / 2 = 55, with its bottom at the plane's top.
				case 10:
				{
					// Find the first available shot and use it...
					for (i = 0; i < shots.length; i++)
					{
						if (!shots[i].isEnabled())
						{
							shots[i].setEnabled(true);
							shots[i].setKind(weaponType);

							shots[i].setWidth(10);
							shots[i].setHeight(11);

							shots[i].setX((getWidth() - shots[i].getWidth()) / 2 +
								getX());
							shots[i].setY(getY() - shots[i].getHeight());

							break;
						}
					}

					break;
				}
				// Three shots, each taking the next free slot: kind 21 at the plane's left edge,
				// 22 centred and 23 flush with the right edge. Shot.move spreads 21 and 23
				// sideways. If the pool runs out, the later ones are skipped.
				case 20:
				{
					for (i = 0; i < shots.length; i++)
					{
						if (!shots[i].isEnabled())
						{
							shots[i].setEnabled(true);
							shots[i].setKind(21);

							shots[i].setWidth(6);
							shots[i].setHeight(7);

							shots[i].setX(getX());
							shots[i].setY(getY() - shots[i].getHeight());

							break;
						}
					}

					for (i = 0; i < shots.length; i++)
					{
						if (!shots[i].isEnabled())
						{
							shots[i].setEnabled(true);
							shots[i].setKind(22);

							shots[i].setWidth(5);
							shots[i].setHeight(8);

							shots[i].setX((getWidth() - shots[i].getWidth()) / 2 +
								getX());
							shots[i].setY(getY() - shots[i].getHeight());

							break;
						}
					}

					for (i = 0; i < shots.length; i++)
					{
						if (!shots[i].isEnabled())
						{
							shots[i].setEnabled(true);
							shots[i].setKind(23);

							shots[i].setWidth(6);
							shots[i].setHeight(7);

							shots[i].setX(getX() + getWidth() - shots[i].getWidth());
							shots[i].setY(getY() - shots[i].getHeight());

							break;
						}
					}
					break;
				}
				// One 16x6 shot centred above the plane.
				case 30:
				{
					for (i = 0; i < shots.length; i++)
					{
						if (!shots[i].isEnabled())
						{
							shots[i].setEnabled(true);
							shots[i].setKind(weaponType);

							shots[i].setWidth(16);
							shots[i].setHeight(6);

							shots[i].setX((getWidth() - shots[i].getWidth()) / 2 +
								getX());
							shots[i].setY(getY() - shots[i].getHeight());

							break;
						}
					}

					break;
				}
				// Builds a column 3 pixels above the plane from one head piece (kind 41, sized
				// from missileImages[6]) and body pieces (kind 42, sized from missileImages[7])
				// stacked upward. numMissiles is enough segments to span the canvas, plus two: a
				// 208-high canvas with 16-high segments gives 208 / 16 + 2 = 15.
				case 40:
				{
					int numMissiles = game.getHeight() / game.missileImages[7].getHeight();
					numMissiles = numMissiles + 2;
					// Find the first available missile and use it...
									
					for (i = 0; i < shots.length; i++)
					{
						if (!shots[i].isEnabled())
						{
							shots[i].setEnabled(true);
							shots[i].setKind(41);

							shots[i].setWidth(game.missileImages[6].getWidth());
							shots[i].setHeight(game.missileImages[6].getHeight());
							shots[i].setX((getWidth() - shots[i].getWidth()) / 2 + getX());
							shots[i].setY(getY() - shots[i].getHeight() - 3);

							break;
						}
					}

					// Find the first available missile and use it...

					for (j = 1; j < numMissiles + 1; j++)
					{
						for (i = 0; i < shots.length; i++)
						{
							if (!shots[i].isEnabled())
							{
								shots[i].setEnabled(true);
								shots[i].setKind(42);

								shots[i].setWidth(game.missileImages[7].getWidth());
								shots[i].setHeight(game.missileImages[7].getHeight());
								shots[i].setX((getWidth() - shots[i].getWidth()) / 2 + getX());
								shots[i].setY(getY() - game.missileImages[6].getHeight() - (j * shots[i]
										.getHeight()) - 3);

								break;
							}
						}
					}
					break;
				}
					
			}
		}
		
	
	}
	
	/**
	 * Frees every missile piece (kinds 41 and 42) in one pass and leaves other shots in flight.
	 */
	void clearFlames()
	{
		int i;
		
		for (i = 0; i < shots.length; i++)
		{
			if (shots[i].isEnabled())
			{
				if (shots[i].getKind() == 41)
				{
					shots[i].setEnabled(false);
				}
				if (shots[i].getKind() == 42)
				{
					shots[i].setEnabled(false);
				}
			}
		}		
	}
	

	/**
	 * Paints each enabled shot as filled rectangles in layered colours, offset from the shot's
	 * top-left. Kinds 41 and 42 have no case here, so this method does not draw missile pieces.
	 */
	void drawShots(Graphics g)
	{
		int i;
		
		for (i = 0; i < shots.length; i++)
		{
			if (shots[i].isEnabled())
			{
				switch (shots[i].getKind())
				{
					case 10:
					{
						g.setColor(0xff3131);
						g.fillRect(shots[i].getX(), shots[i].getY() + 3, 3, 3);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 2, 1, 1);
						g.fillRect(shots[i].getX() + 7, shots[i].getY() + 1, 3, 3);
						g.fillRect(shots[i].getX() + 8, shots[i].getY(), 1, 1);

						g.setColor(0xffb431);
						g.fillRect(shots[i].getX(), shots[i].getY() + 6, 3, 4);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 5, 1, 1);
						g.fillRect(shots[i].getX() + 7, shots[i].getY() + 4, 3, 4);
						g.fillRect(shots[i].getX() + 8, shots[i].getY() + 3, 1, 1);

						g.setColor(0xfffca1);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 7, 1, 4);
						g.fillRect(shots[i].getX() + 8, shots[i].getY() + 5, 1, 4);

						break;
					}
					case 21:
					{
						g.setColor(0xff3131);
						g.fillRect(shots[i].getX() + 1, shots[i].getY(), 4, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 1, 6, 3);

						g.setColor(0xffb431);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 1, 3, 1);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 2, 5, 3);

						g.setColor(0xfff231);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 3, 3, 3);

						g.setColor(0xfffca1);
						g.fillRect(shots[i].getX() + 3, shots[i].getY() + 4, 1, 2);
						g.fillRect(shots[i].getX() + 4, shots[i].getY() + 5, 1, 2);

						break;
					}
					case 22:
					{
						g.setColor(0xff3131);
						g.fillRect(shots[i].getX() + 1, shots[i].getY(), 3, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 1, 5, 2);

						g.setColor(0xffb431);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 2, 3, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 3, 5, 3);

						g.setColor(0xfff231);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 4, 3, 3);

						g.setColor(0xfffca1);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 6, 1, 2);

						break;
					}
					case 23:
					{
						g.setColor(0xff3131);
						g.fillRect(shots[i].getX() + 1, shots[i].getY(), 4, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 1, 6, 3);

						g.setColor(0xffb431);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 1, 3, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 2, 5, 3);

						g.setColor(0xfff231);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 3, 3, 3);

						g.setColor(0xfffca1);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 4, 1, 2);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 5, 1, 2);

						break;
					}
					case 30:
					{
						g.setColor(0xff3131);
						g.fillRect(shots[i].getX() + 4, shots[i].getY(), 8, 1);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 1, 12, 1);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 2, 1, 1);
						g.fillRect(shots[i].getX() + 14, shots[i].getY() + 2, 1, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 3, 1, 2);
						g.fillRect(shots[i].getX() + 15, shots[i].getY() + 3, 1, 2);

						g.setColor(0xffb431);
						g.fillRect(shots[i].getX() + 4, shots[i].getY() + 1, 8, 1);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 2, 1, 1);
						g.fillRect(shots[i].getX() + 13, shots[i].getY() + 2, 1, 1);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 3, 1, 1);
						g.fillRect(shots[i].getX() + 14, shots[i].getY() + 3, 1, 1);
						g.fillRect(shots[i].getX(), shots[i].getY() + 5, 1, 1);
						g.fillRect(shots[i].getX() + 15, shots[i].getY() + 5, 1, 1);

						g.setColor(0xfffca1);
						g.fillRect(shots[i].getX() + 3, shots[i].getY() + 2, 2, 1);
						g.fillRect(shots[i].getX() + 11, shots[i].getY() + 2, 2, 1);
						g.fillRect(shots[i].getX() + 2, shots[i].getY() + 3, 1, 1);
						g.fillRect(shots[i].getX() + 13, shots[i].getY() + 3, 1, 1);
						g.fillRect(shots[i].getX() + 1, shots[i].getY() + 4, 1, 1);
						g.fillRect(shots[i].getX() + 14, shots[i].getY() + 4, 1, 1);

						break;
					}
				}
			}
		}		
	}


	void setWeaponType(int weapon)
	{
		weaponType = weapon;
	}


	int getWeaponType()
	{
		return weaponType;
	}

	
	/**
	 * Read by drawShip, which overlays missileImages[5] while this is set.
	 */
	void setShielded(boolean shielded)
	{
		this.shielded = shielded;
	}
	
	boolean isShielded()
	{
		return shielded;
	}
	
	/**
	 * The shield size comes from missileImages[5], the same image drawShip overlays.
	 */
	int getShieldWidth()
	{
		return game.missileImages[5].getWidth();
	}
	
	int getShieldHeight()
	{
		return game.missileImages[5].getHeight();
	}

	boolean isFlashing()
	{	
		return flashing;
	}
	
	/**
	 * Restarts the blink window from now and replaces any earlier duration; a 2000 ms flash clears
	 * on the first move call after 2 s.
	 */
	void startFlash(int duration)
	{
		flashDuration = duration;
		flashing = true;
		flashStart = System.currentTimeMillis();
	}

	/**
	 * Also recomputes the shield position, because the shield is centred on the plane. For
	 * example, a shield 30 wide and a plane 20 wide give shieldX = x - 5 + 1. setY repeats this
	 * because shieldY depends on y.
	 */
	void setX(int x)
	{
		this.x = x;
		shieldX = getX() - (getShieldWidth() - getWidth()) / 2 + 1;
		shieldY = getY() - (getShieldHeight() - getHeight()) / 2;
		
		// The shot origin follows the lane: 3, 7 or 8 pixels right of x for left, straight and
		// right. Any other lane leaves it as it was.
		switch (lane)
		{

			case -1:
			{
				shotX = x + 3;
				shotX2 = x + 3;
				shotX3 = x + 3;
				break;
			}

			case 0:
			{
				shotX = x + 7;
				shotX2 = x + 7;
				shotX3 = x + 7;
				break;

			}

			case 1:
			{
				shotX = x + 8;
				shotX2 = x + 8;
				shotX3 = x + 8;
				break;
			}
		}
	}


	void setY(int y)
	{
		this.y = y;
		shieldX = getX() - (getShieldWidth() - getWidth()) / 2 + 1;
		shieldY = getY() - (getShieldHeight() - getHeight()) / 2;
		
		// Every lane puts the shot origin 8 pixels below y.
		switch (lane)
		{

			case -1:
			{
				shotY = y + 8;
				shotY2 = y + 8;
				shotY3 = y + 8;
				break;
			}

			case 0:
			{
				shotY = y + 8;
				shotY2 = y + 8;
				shotY3 = y + 8;
				break;

			}

			case 1:
			{
				shotY = y + 8;
				shotY2 = y + 8;
				shotY3 = y + 8;
				break;
			}
		}
	}


	/**
	 * Each resize through this setter also resets the three shot widths to 9; setDirection writes
	 * width directly and so bypasses it.
	 */
	void setWidth(int width)
	{
		this.width = width;
		shotWidth = 9;
		shotWidth2 = 9;
		shotWidth3 = 9;
	}


	/**
	 * As with setWidth, each call also resets the three shot heights to 5.
	 */
	void setHeight(int height)
	{
		this.height = height;
		shotHeight = 5;
		shotHeight2 = 5;
		shotHeight3 = 5;
	}


	/**
	 * The plane's height, so the plane placed at the screen height less this sits fully on screen.
	 */
	int getBodyHeight()
	{
		return height;
	}


	/**
	 * Stored for callers; nothing in this class reads it.
	 */
	void setCooldown(int cooldown)
	{
		this.cooldown = cooldown;
	}


	int getCooldown()
	{
		return cooldown;
	}


}
