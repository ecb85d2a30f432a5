package com.calnotra.android.kurdishkeyboard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
