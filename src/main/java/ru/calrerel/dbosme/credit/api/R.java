package ru.calrerel.dbosme.credit.api;

public final class R {
    private R() {
    }
}
