package ru.calrerel.dbosme.references.api;

public final class R {

    private R() {}

}
