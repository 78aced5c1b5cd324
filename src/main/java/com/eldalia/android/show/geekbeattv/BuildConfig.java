package com.eldalia.android.show.geekbeattv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
