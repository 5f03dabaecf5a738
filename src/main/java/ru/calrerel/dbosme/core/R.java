package ru.calrerel.dbosme.core;

public final class R {

    private R() {}
}
