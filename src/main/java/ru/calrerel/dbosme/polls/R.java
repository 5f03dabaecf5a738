package ru.calrerel.dbosme.polls;

public final class R {
    private R() {}
}
