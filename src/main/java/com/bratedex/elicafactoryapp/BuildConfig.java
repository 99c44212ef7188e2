package com.bratedex.elicafactoryapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bratedex.elicaserviceapp";
  public static final String BUILD_TYPE = "release";
  // BASE_URL and AWS_BASE_URL take the JVM system property of the same name when one is given.
  public static final String BASE_URL = System.getProperty("BASE_URL", "http://192.168.1.1");
  public static final String TESTER_APIKEY = "TESTER_APIKEY_PLACEHOLDER";
  public static final String REMOTE_BASE_URL = "http://192.168.1.1";
  public static final String AWS_BASE_URL = System.getProperty("AWS_BASE_URL", "http://clouddev.example/eiot-api/v1/");
  public static final String wifiCoreNetworkPassword = "WIFI_CORE_NETWORK_PASSWORD_PLACEHOLDER";
  public static final String wifiCoreAuthPassword = "WIFI_CORE_AUTH_PASSWORD_PLACEHOLDER";
  public static final String username = "USERNAME_PLACEHOLDER";
  public static final String password = "PASSWORD_PLACEHOLDER";
  public static final String pswLhovT0FirmwareVersionLess60 = "LHOV_PASSWORD_PLACEHOLDER";
  public static final String wifi_password_cypher_key = "CYPHER_KEY_PLACEHOLDER";
  public static final boolean testLight = Boolean.parseBoolean("false");
  public static final String VERSION_NAME = "v1.1.7";
  public static final int VERSION_CODE = 15;
}
