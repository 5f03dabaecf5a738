package ru.calrerel.dbosme.navigation;

public final class R {
    private R() {
    }
}
