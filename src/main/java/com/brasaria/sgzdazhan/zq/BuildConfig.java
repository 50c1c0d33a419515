package com.brasaria.sgzdazhan.zq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
