package ru.calrerel.dbosme.statement.api;

public final class R {

    private R() {
    }
}
