package ru.calrerel.dbosme.tariff.api;

public final class R {

    private R() {
    }
}
