package ru.calrerel.dbosme.authorization.api;

public final class R {
    private R() { }
}
