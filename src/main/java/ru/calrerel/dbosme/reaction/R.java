package ru.calrerel.dbosme.reaction;

public final class R {

    private R() {}

}
