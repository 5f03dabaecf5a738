package ru.calrerel.dbosme.feedback.api;

public final class R {

    private R() {}
}
