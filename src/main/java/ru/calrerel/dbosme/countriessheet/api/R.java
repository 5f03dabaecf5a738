package ru.calrerel.dbosme.countriessheet.api;

public final class R {
    private R() {
    }
}
