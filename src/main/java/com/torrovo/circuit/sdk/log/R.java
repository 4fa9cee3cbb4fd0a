package com.torrovo.circuit.sdk.log;

public final class R {

    /**
     * String resources accessor class.
     */
    public static final class string {

        public static int app_name = 2132017183;

        /**
         * Private constructor to avoid instantiation.
         */
        private string() {}
    }

    /**
     * Private constructor to avoid instantiation.
     */
    private R() {}
}
