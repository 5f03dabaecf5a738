package ru.calrerel.dbosme.operationresult.api;

public final class R {
    private R() {
    }
}
