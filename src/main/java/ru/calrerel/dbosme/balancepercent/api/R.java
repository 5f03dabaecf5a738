package ru.calrerel.dbosme.balancepercent.api;

public final class R {
    private R() { }
}
