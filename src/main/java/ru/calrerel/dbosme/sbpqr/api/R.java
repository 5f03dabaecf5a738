package ru.calrerel.dbosme.sbpqr.api;

public final class R {
    private R() {}
}
