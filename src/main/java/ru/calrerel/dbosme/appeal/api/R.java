package ru.calrerel.dbosme.appeal.api;

public final class R {
    private R(){

    }
}
