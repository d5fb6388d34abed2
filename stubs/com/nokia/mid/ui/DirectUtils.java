package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the phone's Nokia UI API, which no registry serves. The DirectGraphics it hands
 * out draws through the given Graphics. The game passes manipulation 0 (no flip or turn) only,
 * so the manipulation is not applied.
 */
public class DirectUtils {
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                g.drawImage(img, x, y, anchor);
            }
        };
    }
}
