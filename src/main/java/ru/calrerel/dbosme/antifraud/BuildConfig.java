package ru.calrerel.dbosme.antifraud;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.calrerel.dbosme";
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "ru.calrerel.dbosme.antifraud";
}
