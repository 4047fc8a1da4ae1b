package com.galtafen.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galtafen.app";
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_BASE_URL = "https://app-portal.example/";
  public static final String FIREBASE_API_KEY = "";
  public static final String FIREBASE_APP_ID = "";
  public static final String FIREBASE_PROJECT_ID = "";
  public static final boolean FIREBASE_PUSH_ENABLED = false;
  public static final String FIREBASE_SENDER_ID = "";
  public static final String FIREBASE_STORAGE_BUCKET = "";
  public static final String VERSION_NAME = "3.0.11";
  public static final int VERSION_CODE = 16;
}
