package com.galdebex.galdebex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
