package cn.dorbetec.cadshow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.dorbetec.cadshow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cad_site";
  public static final int VERSION_CODE = 160;
  public static final String VERSION_NAME = "1.6.0";
}
