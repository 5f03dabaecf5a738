package ru.calrerel.dbosme.settings.api;

public final class R {

    private R() {
    }
}
