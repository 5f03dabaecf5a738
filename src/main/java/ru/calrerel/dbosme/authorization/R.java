package ru.calrerel.dbosme.authorization;

public final class R {
    private R() { }
}
