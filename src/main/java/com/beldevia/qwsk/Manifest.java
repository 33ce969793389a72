package com.beldevia.qwsk;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name constant under the com.beldevia.qwsk package.
         */
        public static final String C2D_MESSAGE = "com.beldevia.qwsk.permission.C2D_MESSAGE";
    }
}
