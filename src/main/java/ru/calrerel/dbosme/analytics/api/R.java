package ru.calrerel.dbosme.analytics.api;

public final class R {
    private R() {}
}
