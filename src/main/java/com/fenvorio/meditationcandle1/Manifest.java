package com.fenvorio.meditationcandle1;

/**
 * Static permission name constants.
 */
public final class Manifest {
    /**
     * Holds the full permission name for C2DM messages sent to this package.
     */
    public static final class permission {
        /**
         * Permission for C2DM messages addressed to this package.
         */
        public static final String C2D_MESSAGE = "com.fenvorio.meditationcandle1.permission.C2D_MESSAGE";
    }
}
