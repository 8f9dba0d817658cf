package cn.edu.pellazo.gx.chineseculture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.edu.pellazo.gx.chineseculture.ldsr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String APP_CLIENT = "APP_CLIENT_PLACEHOLDER";
  public static final String APP_SECRET = "APP_SECRET_PLACEHOLDER";
  public static final String TOKEN_BASE_URL = "https://app.example/uc/";
  public static final String BASE_URL = "https://app.example/";
  public static final String API_BASE_URL = "https://app.example/api/";
  public static final String GOOTS_DOMAIN = "http://content.example/";
  public static final String AUDIO_HOST = "https://app.example/api";
  public static final String VERSION_TYPE = "release";
}
