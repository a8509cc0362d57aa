package com.sylelia.hairapp.utils;

/**
 * A class for holding various useful constants
 * 
 */

public class AppConstants {

    /**
     * Brand ids, starting at 0.
     */
    public static class BRAND {
        public static final int HAIRAPP = 0;
        public static final int NAILAPP = 1;
    }

    /**
     * Mutable and not final: any code may change this shared value.
     */
    public static int counter = 0;

}
