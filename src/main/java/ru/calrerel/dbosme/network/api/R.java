package ru.calrerel.dbosme.network.api;

public final class R {
    private R() {
    }
}
