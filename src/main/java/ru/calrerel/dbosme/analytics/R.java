package ru.calrerel.dbosme.analytics;

public final class R {
    private R() {}
}
