package ru.calrerel.dbosme.corpcashback.api;

public final class R {
    private R() {
    }
}
