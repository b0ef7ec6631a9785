package com.bosch.scheibenwischer.it;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
