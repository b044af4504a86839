package com.eldarel.photogrid;

/**This class contains constants shared by different classes in app
 *
 */
public class Util {

    /**
     * Same value as TextGIF's default delay.
     */
    public static final int DELAY = 25;
    /**
     * Multiplier from seek bar units to postDelayed milliseconds.
     */
    public static final int FACTOR = 5;
}
