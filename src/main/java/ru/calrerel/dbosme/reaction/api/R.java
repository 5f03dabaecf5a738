package ru.calrerel.dbosme.reaction.api;

public final class R {

    private R() {}

}
