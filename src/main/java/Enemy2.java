/*
 * An enemy sprite whose movement and drawing are both chosen by an integer state. States 10 and 20
 * travel along the line set by setPath, and state 30 homes on the player in eight directions with
 * a cap on turns. State 40 falls, and states 50–52 and 60 switch themselves off after a delay.
 * update and render switch on the same state and direction codes, so a new code needs a case in
 * both. setActive resets the turn counter and the timestamp the timed states measure from, so it
 * should be called when the sprite is activated.
 */
import javax.microedition.lcdui.Graphics;

class Enemy2 extends Sprite {

    /**
     * Behaviour code read by update and render, starting at 10 (straight-line travel drawn as the
     * small cross).
     */
    private int state = 10;
    private AlienAttackCanvas game = null;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /**
     * Heading used in state 30: 10 down, 20 down-left, 30 left, 40 up-left, 50 up, 60 up-right, 70
     * right, 80 down-right, as the moves in update show.
     */
    private int direction = 10;
    private int dirX;
    private int dirY;
    /**
     * Number of heading changes made while homing in state 30; setActive sets it back to zero.
     */
    private int moveCount;
    /**
     * Despite its name, this caps how many heading changes state 30 may make; it does not change
     * the step size.
     */
    private int speed = 8;
    /**
     * Time of the last setActive call; states 50–52 and 60 deactivate once enough milliseconds
     * have passed since it.
     */
    public long lastTime = 0L;

    Enemy2(AlienAttackCanvas game) {
        super();
        this.game = game;
        moveCount = 0;
    } // end Enemy2 constructor

    void update() {

        // steer toward the player, limited number of direction changes
        if (state == 30) {
            // Once moveCount reaches speed, the heading is frozen and the sprite keeps moving in a
            // straight line in that direction.
            if (moveCount < speed) {
                dirY = 0;
                dirX = 0;
                // Compares the player's centre with this sprite's centre, with a 2-pixel dead zone
                // on each side; e.g. player centre x 50 and enemy centre x 49 gives dirX 0, which
                // stops the sprite zigzagging when nearly aligned.
                if (game.player.getX() + (game.player.getWidth() / 2) > getX() + getWidth() / 2 + 2) {
                    dirX = 1;
                } else if (game.player.getX() + (game.player.getWidth() / 2) < getX() + getWidth() / 2 - 2) {
                    dirX = -1;
                } else {
                    dirX = 0;
                }
                if (game.player.getY() + (game.player.getHeight() / 2) > getY() + getHeight() / 2 + 2) {
                    dirY = 1;
                } else if (game.player.getY() + (game.player.getHeight() / 2) < getY() + getHeight() / 2 - 2) {
                    dirY = -1;
                } else {
                    dirY = 0;
                }
                // Maps (dirX, dirY) to a heading code and counts a turn only when the code differs
                // from the current one. When both are 0 no branch matches, so the heading stays as
                // it was.
                if (dirX > 0) {
                    if (dirY > 0) {
                        if (direction != 80) {
                            ++moveCount;
                        }
                        direction = 80;
                    } else if (dirY == 0) {
                        if (direction != 70) {
                            ++moveCount;
                        }
                        direction = 70;
                    } else if (dirY < 0) {
                        if (direction != 60) {
                            ++moveCount;
                        }
                        direction = 60;
                    }
                } else if (dirX == 0) {
                    if (dirY > 0) {
                        if (direction != 10) {
                            ++moveCount;
                        }
                        direction = 10;
                    } else if (dirY < 0) {
                        if (direction != 50) {
                            ++moveCount;
                        }
                        direction = 50;
                    }
                } else if (dirX < 0) {
                    if (dirY > 0) {
                        if (direction != 20) {
                            ++moveCount;
                        }
                        direction = 20;
                    } else if (dirY == 0) {
                        if (direction != 30) {
                            ++moveCount;
                        }
                        direction = 30;
                    } else if (dirY < 0) {
                        if (direction != 40) {
                            ++moveCount;
                        }
                        direction = 40;
                    }
                }
            }
        }
        if (active) {
            switch (state) {
                case 10:
                case 20:
                    // The step divides each axis delta by the longer axis length plus one, so the
                    // longer axis moves about velocity+1 pixels per update.
                    int mult = 0;
                    // could change ai so enemy gets x path
                    // before y path or vice versa
                    if ((Math.abs(endY - startY) + 1) > (Math.abs(endX - startX) + 1)) {
                        // y path longer
                        mult = Math.abs(endY - startY) + 1;
                    } else {
                        // x path longer
                        mult = Math.abs(endX - startX) + 1;
                    }
                    // x coord
                    setX(x + ((velocity + 1) * ((endX - startX)) / mult));
                    // y coord
                    setY(y + ((velocity + 1) * ((endY - startY)) / mult));
                    break;
                case 30:
                    // Diagonal headings move 2 pixels on each axis and straight headings move 3.
                    switch (direction) {
                        case 10:
                            setY(y + 3);
                            break;
                        case 20:
                            setX(x - 2);
                            setY(y + 2);
                            break;
                        case 30:
                            setX(x - 3);
                            break;
                        case 40:
                            setX(x - 2);
                            setY(y - 2);
                            break;
                        case 50:
                            setY(y - 3);
                            break;
                        case 60:
                            setX(x + 2);
                            setY(y - 2);
                            break;
                        case 70:
                            setX(x + 3);
                            break;
                        case 80:
                            setX(x + 2);
                            setY(y + 2);
                            break;
                    } // end dir switch
                    break;
                case 40:
                    // Falls by velocity minus 2 pixels per update.
                    setY(y + velocity - 2);
                    break;
                case 50:
                case 51:
                case 52:
                    // States 50, 51 and 52 last 800 ms after the last setActive call; state 60
                    // below lasts 200 ms. Deactivating calls setActive again, which restamps
                    // lastTime.
                    if (System.currentTimeMillis() > lastTime + 800L) {
                        setActive(false);
                    }
                    break;
                case 60:
                    if (System.currentTimeMillis() > lastTime + 200L) {
                        setActive(false);
                    }
                    break;
            } // end state switch
        } // end isActive check
    } // end update

    void render(Graphics g) {
        // Inactive sprites draw nothing. State 50 has no case, so it stays invisible while its
        // timer runs.
        if (active) {
            switch (state) {
                case 10:
                    g.setColor(0xF700BD);
                    // Two overlapping bars form a 4x4 cross with a 2x2 lighter core and a single
                    // white pixel as a highlight.
                    g.fillRect(getX() + 1, getY(), 2, 4);
                    g.fillRect(getX(), getY() + 1, 4, 2);
                    g.setColor(0xFF85E2);
                    g.fillRect(getX() + 1, getY() + 1, 2, 2);
                    // small sphere of white
                    g.setColor(0xFFFFFF);
                    g.fillRect(getX() + 2, getY() + 1, 1, 1);
                    break;
                case 20:
                    g.setColor(0xF700BD);
                    // The same cross enlarged to 5x5 with a 3x3 core.
                    g.fillRect(getX() + 1, getY(), 3, 5);
                    g.fillRect(getX(), getY() + 1, 5, 3);
                    g.setColor(0xFF85E2);
                    g.fillRect(getX() + 1, getY() + 1, 3, 3);
                    g.setColor(0xFFFFFF);
                    g.fillRect(getX() + 2, getY() + 2, 1, 1);
                    break;
                case 30:
                    // frame chosen by current direction
                    switch (direction) {
                        case 10:
                            // Frame indices go clockwise out of 8: up is 0, up-right 1, right 2,
                            // down-right 3, down 4, down-left 5, left 6 and up-left 7.
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    4, 8, x, y);
                            break;
                        case 20:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    5, 8, x, y);
                            break;
                        case 30:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    6, 8, x, y);
                            break;
                        case 40:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    7, 8, x, y);
                            break;
                        case 50:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    0, 8, x, y);
                            break;
                        case 60:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    1, 8, x, y);
                            break;
                        case 70:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    2, 8, x, y);
                            break;
                        case 80:
                            AlienAttackCanvas.drawFrame(g,
                                    game.bossPartImages[0],
                                    3, 8, x, y);
                            break;
                    }
                    break;
                case 40:
                    g.drawImage(game.bossPartImages[3],
                            getX(),
                            getY(),
                            Graphics.TOP | Graphics.LEFT
                    );
                    break;
                case 51:
                    g.drawImage(game.bossPartImages[4],
                            getX(),
                            getY(),
                            Graphics.TOP | Graphics.LEFT
                    );
                    break;
                case 52:
                    g.setColor(0xF700BD);
                    // A 58-pixel-wide, 30-pixel-tall band whose stripes get lighter toward a
                    // 30-pixel white centre running from x+14 to x+44.
                    g.fillRect(getX(), getY(), 3, 30);
                    g.fillRect(getX() + 55, getY(), 3, 30);
                    g.setColor(0xFB8AE1);
                    g.fillRect(getX() + 3, getY(), 4, 30);
                    g.fillRect(getX() + 51, getY(), 4, 30);
                    g.setColor(0xFFC9F3);
                    g.fillRect(getX() + 7, getY(), 7, 30);
                    g.fillRect(getX() + 44, getY(), 7, 30);
                    g.setColor(0xFFFFFF);
                    g.fillRect(getX() + 14, getY(), 30, 30);
                    break;
                case 60:
                    g.setColor(0xF700BD);
                    // A 3-pixel-wide, 100-pixel-tall column with a white middle line.
                    g.fillRect(getX(), getY(), 1, 100);
                    g.fillRect(getX() + 2, getY(), 1, 100);
                    g.setColor(0xFFFFFF);
                    g.fillRect(getX() + 1, getY(), 1, 100);
                    break;
            } // end switch enemy state
        } // end enemy active
    } // end Enemy2 render

    void setState(int state) {
        this.state = state;
    } // end setState

    int getState() {
        return state;
    } // end getState

    /**
     * Stores only the path used by states 10 and 20. It does not move the sprite, so the caller
     * sets the position separately.
     */
    void setPath(final int startX, final int startY,
            final int endX, final int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    void setDirection(int direction) {
        this.direction = direction;
    }

    void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Runs on both activation and deactivation, so the turn counter and the timer restart either
     * way.
     */
    void setActive(boolean active) {
        super.setActive(active);
        moveCount = 0;
        lastTime = System.currentTimeMillis();
    } // end set active
} // end Enemy2
