package com.jalbetor.pull;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
