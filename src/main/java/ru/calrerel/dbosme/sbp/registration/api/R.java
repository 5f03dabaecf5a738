package ru.calrerel.dbosme.sbp.registration.api;

public final class R {
    private R() {}
}
