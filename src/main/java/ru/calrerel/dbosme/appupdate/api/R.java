package ru.calrerel.dbosme.appupdate.api;

public final class R {
    private R() { }
}
