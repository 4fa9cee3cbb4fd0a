package com.torrovo.circuit.base;

public final class R {
    public static final class color {
        public static int yellow = 2131100726;

        private color() {}
    }

    private R() {}
}
