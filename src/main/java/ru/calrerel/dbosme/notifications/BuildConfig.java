package ru.calrerel.dbosme.notifications;

public final class BuildConfig {
    public static final String MTS_REQUEST_CLIENT_SYSTEM_ID = "dbosme";
}
