package ru.calrerel.dbosme.requisites.api;

public final class R {

    private R() {}

}
