package ru.calrerel.dbosme.restrictions.api;

public final class R {

    private R() {}

}
