package ru.calrerel.dbosme.accountscreate.api;

public final class R {
    private R() {}
}
