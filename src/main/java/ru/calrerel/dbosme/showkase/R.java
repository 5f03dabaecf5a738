package ru.calrerel.dbosme.showkase;

public final class R {

    private R() {
    }
}
