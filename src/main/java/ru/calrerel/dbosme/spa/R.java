package ru.calrerel.dbosme.spa;

public final class R {

    private R() {
    }
}
