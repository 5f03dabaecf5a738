package ru.calrerel.dbosme.virtualcard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ru.calrerel.dbosme.virtualcard";
  public static final String BUILD_TYPE = "release";
  public static final String URL_VIRTUAL_CARD_PIN_CODE = "https://static.bank.example/dbosme/cardpin";
  public static final String URL_VIRTUAL_CARD_REQUISITES = "https://static.bank.example/dbosme/carddetails";
}
