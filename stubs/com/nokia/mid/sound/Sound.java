package com.nokia.mid.sound;

/**
 * Stand-in for the phone's Nokia sound API, which no registry serves. It takes the clips and
 * the calls the game makes and plays no sound.
 */
public class Sound {
    public Sound(byte[] data, int type) {
        init(data, type);
    }

    public void init(byte[] data, int type) {
    }

    public void setGain(int gain) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
