/*
 * Plays the game's tone clips through the device Sound API, using one Sound object shared by all
 * instances. Each play call reloads that object with its clip and sets gain 120, so a new clip
 * replaces whatever was playing. Nothing plays while the canvas's soundEnabled flag is off.
 */
import com.nokia.mid.sound.Sound;

public class SoundPlayer
{
	AlienAttackCanvas	game			= null;
	
	/**
	 * Static, so every SoundPlayer reuses one Sound; it is created on the first playClip call even
	 * when sound is off.
	 */
	private static Sound sound			= null;
	
	private byte[] introClip = {	2,74,58,64,4,1,81,18,78,5,96,90,6,32,104,-124,24,-94,44,73,-58,-104,-127,-94,16,98,-120,-79,39,26,98,6,-110,
		98,5,-96,84,4,-40,85,-123,-104,77,-123,72,65,-122,24,85,-124,88,-125,105,73,22,19,97,86,22,97,-122,26,33,6,24,97,102,-102,-127,82,16,65,56,21
		,-127,104,24,-127,-94,16,98,-120,-79,39,26,98,6,-120,65,-118,34,-60,-100,105,-120,26,73,-120,22,-127,80,19,97,86,22,97,54,21,33,6,24,97,86,17
		,97,50,21,97,54,17,97,86,19,9,4,16,-127,88,22,-127,-120,26,33,6,40,-117,18,113,-90,32,104,-124,24,-94,44,73,-58,-104,-127,-92,-104,-127,104,21
		,1,54,21,97,102,19,97,82,16,97,-122,21,97,22,32,-38,82,69,-124,-40,85,-123,-104,97,-122,-120,65,-122,24,89,-90,-96,84,-124,16,78,5,96,90,6,32
		,104,-124,24,-94,44,73,-58,-104,-127,-94,16,98,-120,-79,39,26,98,6,-110,98,5,-96,84,4,-40,85,-123,-104,77,-123,72,65,-122,24,85,-124,88,76,-123
		,88,77,-124,88,85,-124,-62,	0};
	
	private byte[] loopClip = {		2,74,58,64,4,0,61,32,70,-92,106,-94,48,73,26,-111,-86,-120,-63,36,106,70,-86,39,4,-109,-87,58,-88,-100,18,78,-86,39,4,-109,
		-87,-122,-88,-101,74,-60,0};
	
	byte[] effectClip	= 	{			2,74,58,64,4,0,9,20,-126,-80,35,0,0};

	SoundPlayer(AlienAttackCanvas galaxyDrift)
	{
		game = galaxyDrift;
	}

	
	public void playIntro()
	{
		playClip(introClip,120,1);
	}
	
	
	public void playLoop()
	{
		playClip(loopClip,120,0);
	}
	
	
	public void playEffect()
	{
		playClip(effectClip,120,1);
	}

	/**
	 * Same clip as playEffect, repeated six times.
	 */
	public void playAlarm()
	{
		playClip(effectClip,120, 6);
	}
	

	
	private void playClip(byte[] clip, int gain, int times)
	{
		// Play the sound clip at the set volume, <times> times; 0 repeats it until stopped.
		
		try
		{
			if (sound == null)
				sound = new Sound(clip,1);
				
			if (game.soundEnabled)
			{
				// Re-initialising with the given clip is what switches tunes, since the shared
				// Sound was built with whichever clip came first.
				sound.init(clip,1);
				sound.setGain(gain);
				sound.play(times);
			}
		}
		catch (Exception e)
		{
			// Any failure from the Sound calls is printed, and the game carries on without that
			// sound.
			System.out.println(e.toString());
		}
		
	}
	
	public void stop()
	{
		if (sound != null)
			sound.stop();
	}
}
