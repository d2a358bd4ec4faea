package com.bradevel.garvevex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fd.lovekeyboard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 192;
  public static final String VERSION_NAME = "1.9.2";
  public static final String BaseUrl = "https://test.api.example-app.example";
  public static final String BaseUrl_2 = "https://api.gateway.example-app.example";
  public static final String wxAppId = "WX_APP_ID_PLACEHOLDER";
}
