package com.ralbetec.jalnoren.meteorological;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
