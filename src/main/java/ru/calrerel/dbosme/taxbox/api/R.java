package ru.calrerel.dbosme.taxbox.api;

public final class R {
    private R() {
    }
}
