package com.callatro.lovestickers;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
