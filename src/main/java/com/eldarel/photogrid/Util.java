package com.eldarel.photogrid;

/**This class contains constants shared by different classes in app
 *
 */
public class Util {

    /**
     * Default frame delay, in seek bar units.
     */
    public static final int DELAY = 25;
    /**
     * Multiplier from seek bar units to postDelayed milliseconds.
     */
    public static final int FACTOR = 5;
}
