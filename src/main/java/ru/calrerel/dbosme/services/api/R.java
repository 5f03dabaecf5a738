package ru.calrerel.dbosme.services.api;

public final class R {

    private R() {
    }
}
