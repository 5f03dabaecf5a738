package ru.calrerel.dbosme.privacypolicy.api;

public final class R {
    private R() {}
}
