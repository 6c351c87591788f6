package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalririo.water.purifier.ro.alkanir.alka.nir";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.0.5";
}
