package ru.calrerel.dbosme.polls.api;

public final class R {
    private R() {}
}
