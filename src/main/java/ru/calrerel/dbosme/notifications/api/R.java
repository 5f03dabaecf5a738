package ru.calrerel.dbosme.notifications.api;

public final class R {
    private R() {
    }
}
