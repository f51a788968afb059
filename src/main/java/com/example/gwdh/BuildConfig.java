package com.example.gwdh;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
