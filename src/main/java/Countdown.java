/*
 * A falling pickup: while enabled, each update lowers it one pixel, and once start has run its
 * frame follows its mode. Mode 100 cycles through four power-up frames, one second each on a
 * 4-second loop. Mode 200 shows the bomb image and mode 300 the one-up image. draw maps the frame
 * number to an image held by the owning canvas, and frame 0, the value before start, shows
 * tvImage. A health counter starts at 50 and falls only through reduceHealth.
 */
import javax.microedition.lcdui.Graphics;

class Countdown extends Sprite
{
	private int						frame									= 0;

	private AlienAttackCanvas				game							= null;

	private int						health								= 50;

	private long					startTime							= 0;

	private boolean					active								= false;

	private int						progress							= 0;
	private int						velocity							= 0;

	private boolean					visible								= false;

	private int						mode								= 100;
	
	
	/**
	 * The width is a quarter of powerUpImage because draw cuts that image into four frames side by
	 * side; a 64-wide image gives 16.
	 */
	Countdown(AlienAttackCanvas galaxyDrift)
	{
		game = galaxyDrift;
		setWidth(game.powerUpImage.getWidth() / 4);
		setHeight(game.powerUpImage.getHeight());
	}


	/**
	 * Makes the pickup visible but does not set enabled itself, and update's movement and draw act
	 * only while enabled is set.
	 */
	Countdown(int x, int progress, int velocity, int mode, AlienAttackCanvas galaxyDrift)
	{
		this(galaxyDrift);

		setX(x);

		setMode(mode);

		this.progress = progress;
		this.velocity = velocity;

		setVisible(true);	
	}


	void update()
	{
		if (enabled)
		{
			setY(y + 1);
		}

		// Frames change only in mode 100 after start; elapsed time modulo 4000 picks the frame, so
		// 5500 ms gives 1500 and frame 20.
		if (active && mode == 100)
		{
			if ((System.currentTimeMillis() - startTime) % 4000 >= 0
					&& (System.currentTimeMillis() - startTime) % 4000 < 1000)
			{
				setFrame(10);
			}

			if ((System.currentTimeMillis() - startTime) % 4000 >= 1000
					&& (System.currentTimeMillis() - startTime) % 4000 < 2000)
			{
				setFrame(20);
			}

			if ((System.currentTimeMillis() - startTime) % 4000 >= 2000
					&& (System.currentTimeMillis() - startTime) % 4000 < 3000)
			{
				setFrame(30);
			}

			if ((System.currentTimeMillis() - startTime) % 4000 >= 3000
					&& (System.currentTimeMillis() - startTime) % 4000 < 4000)
			{
				setFrame(40);
			}
		}
	}


	void reduceHealth(int damage)
	{
		health = health - damage;
	}


	int getHealth()
	{
		return health;
	}


	void start()
	{
		startTime = System.currentTimeMillis();
		active = true;

		// Any other mode leaves the frame as it was.
		switch (mode)
		{
			case 100:
			{
				setFrame(10);
				break;
			}
			case 200:
			{
				setFrame(50);
				break;
			}
			case 300:
			{
				setFrame(60);
				break;
			}
		}
	}


	void draw(Graphics g)
	{
		if (enabled)
		{
			switch (frame)
			{
				case 0:
				{
					g.drawImage(game.tvImage, getX(), getY(), Graphics.TOP | Graphics.LEFT);
					break;
				}
				case 10:
				{
					game.drawFrame(g, game.powerUpImage, 0, 4, x, y);
					break;
				}
				case 20:
				{
					game.drawFrame(g, game.powerUpImage, 1, 4, x, y);

					break;
				}

				case 30:
				{
					game.drawFrame(g, game.powerUpImage, 2, 4, x, y);
					break;
				}
				case 40:
				{
					game.drawFrame(g, game.powerUpImage, 3, 4, x, y);
					break;
				}

				case 50:
				{
					g.drawImage(game.bombImage, getX(), getY(), Graphics.TOP | Graphics.LEFT);
					break;
				}

				case 60:
				{
					g.drawImage(game.oneUpImage, getX(), getY(), Graphics.TOP | Graphics.LEFT);
					break;
				}
			}
		}
	}


	void setFrame(int frame)
	{
		this.frame = frame;
	}


	int getFrame()
	{
		return frame;
	}


	void setMode(int mode)
	{
		this.mode = mode;
	}


	int getProgress()
	{
		return progress;
	}


	int getVelocity()
	{
		return velocity;
	}


	boolean isVisible()
	{
		return visible;
	}


	/**
	 * Hiding also disables the pickup, which stops its movement and drawing; showing it does not
	 * enable it again.
	 */
	void setVisible(boolean visible)
	{
		this.visible = visible;
		if (!visible)
			setEnabled(false);
	}


	boolean isActive()
	{
		return active;
	}
}
