package ru.calrerel.dbosme.organizations.api;

public final class R {
    private R() {
    }
}
