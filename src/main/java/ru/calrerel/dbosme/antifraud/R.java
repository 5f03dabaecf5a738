package ru.calrerel.dbosme.antifraud;

public final class R {
    private R() {}
}
