package ru.calrerel.dbosme.chat.api;

public final class R {
    private R() {}
}
