package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the phone's Nokia UI API, which no registry serves: only the image call the game
 * makes.
 */
public interface DirectGraphics {
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
