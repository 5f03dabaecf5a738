package ru.calrerel.dbosme.featuretoggles.api;

public final class R {

    private R() {}
}
