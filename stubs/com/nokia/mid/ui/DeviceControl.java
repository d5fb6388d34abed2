package com.nokia.mid.ui;

/**
 * Stand-in for the phone's Nokia UI API, which no registry serves. The emulator has no backlight
 * or vibrator, so both calls do nothing.
 */
public class DeviceControl {
    public static void setLights(int num, int level) {
    }

    public static void startVibra(int freq, long duration) {
    }
}
