package ru.calrerel.dbosme.select.api;

public final class R {
    private R() {
    }
}
