/**
 * A pooled projectile. move lifts it by its height plus one, or by its height plus ten for kind
 * 30. Kind 21 also drifts left and kind 23 drifts right, by the width minus one. Other kinds stay
 * put.
 */
class Shot extends Sprite
{
	private int				kind		= 10;
	

	Shot()
	{
		
		super();
		
		width = 2;
		height = 6;
	}
	
	
	void move()
	{
		if (enabled)
		{

			switch (kind)
			{
				case 10:
				{
					setY(y - height - 1);
					break;
				}
				case 21:
				{
					setY(y - height - 1);
					setX(x - width + 1);
					break;
				}
				case 22:
				{
					setY(y - height - 1);
					break;
				}
				case 23:
				{
					setY(y - height - 1);
					setX(x + width - 1);
					break;
				}
				case 30:
				{
					setY(y - height - 10);
					break;
				}
			}
		}
	}
	
	void setKind(int kind)
	{
		this.kind = kind;
	}
	
	int getKind()
	{
		return kind;
	}
	
}
