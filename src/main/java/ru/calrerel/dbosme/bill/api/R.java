package ru.calrerel.dbosme.bill.api;

public final class R {
    private R() {}
}
