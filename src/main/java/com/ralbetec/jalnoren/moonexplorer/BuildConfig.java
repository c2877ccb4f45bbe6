package com.ralbetec.jalnoren.moonexplorer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
