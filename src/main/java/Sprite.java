/**
 * Base of every moving thing: the plane, its shots, the enemies, their bullets and the power-up
 * carrier. Besides its bounds a sprite keeps a left, a centre and a right rectangle for hit
 * tests; here they follow the bounds, and the bosses in Enemy set them apart.
 */
class Sprite
{
	int				x, y, width, height;

	int				leftX, leftY, leftWidth, leftHeight;
	int				centerX, centerY, centerWidth, centerHeight;
	int				rightX, rightY, rightWidth, rightHeight;

	/**
	 * Written by Player only; nothing reads them.
	 */
	int				shotX, shotX2, shotX3, shotY, shotY2, shotY3;
	int				shotWidth, shotWidth2, shotWidth3, shotHeight, shotHeight2, shotHeight3;

	boolean			enabled		= false;
	/**
	 * True exactly while enabled, unless resetState sets it apart.
	 */
	boolean			alive		= false;
	boolean			active		= false;
	boolean			spawned		= false;
	boolean			dead		= false;
	boolean			dying		= false;

	int				timer		= 0;
	/**
	 * The moment, in ms, of the last kill or setDestroyed. The canvas also sets it when bosses 101
	 * and 103 drop below 1500 health, and Enemy times their retreat from it.
	 */
	long			deathTime	= 0;
	/**
	 * Enemy2 moves a bullet by velocity + 1 a tick along its path.
	 */
	int				velocity	= 4;


	int getX()
	{
		return x;
	}

	int getY()
	{
		return y;
	}

	int getWidth()
	{
		return width;
	}

	int getHeight()
	{
		return height;
	}

	void setX(int x)
	{
		this.x = x;
		leftX = centerX = rightX = x;
	}

	void setY(int y)
	{
		this.y = y;
		leftY = centerY = rightY = y;
	}

	void setWidth(int width)
	{
		this.width = width;
		leftWidth = centerWidth = rightWidth = width;
	}

	void setHeight(int height)
	{
		this.height = height;
		leftHeight = centerHeight = rightHeight = height;
	}

	void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		alive = enabled;
	}

	boolean isEnabled()
	{
		return enabled;
	}

	void setActive(boolean active)
	{
		this.active = active;
		setEnabled(active);
	}

	boolean isInUse()
	{
		return active;
	}

	boolean isAlive()
	{
		return alive;
	}

	/**
	 * dead is kept, so a sprite whose death has played out is not brought back.
	 */
	void resetState(boolean alive)
	{
		this.alive = alive;
		spawned = alive;
		dying = false;
	}

	void kill(boolean dead)
	{
		this.dead = dead;
		dying = dead;
		deathTime = System.currentTimeMillis();
	}

	void setDestroyed(boolean destroyed)
	{
		kill(destroyed);
	}

	boolean isDead()
	{
		return dead;
	}

	boolean isDying()
	{
		return dying;
	}

	boolean collidesWith(Sprite s)
	{
		return intersects(s, x, y, width, height);
	}

	boolean overlaps(Sprite s)
	{
		return collidesWith(s);
	}

	/**
	 * True when the bounds of s meet this sprite's left, centre or right rectangle.
	 */
	boolean hitBy(Sprite s)
	{
		return intersects(s, leftX, leftY, leftWidth, leftHeight)
			|| intersects(s, centerX, centerY, centerWidth, centerHeight)
			|| intersects(s, rightX, rightY, rightWidth, rightHeight);
	}

	boolean touches(Sprite s)
	{
		return hitBy(s);
	}

	private static boolean intersects(Sprite s, int rx, int ry, int rw, int rh)
	{
		return s.x < rx + rw && rx < s.x + s.width && s.y < ry + rh && ry < s.y + s.height;
	}
}
