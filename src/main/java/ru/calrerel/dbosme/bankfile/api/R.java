package ru.calrerel.dbosme.bankfile.api;

public final class R {
    private R() { }
}
