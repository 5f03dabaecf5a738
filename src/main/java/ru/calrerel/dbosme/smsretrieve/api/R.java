package ru.calrerel.dbosme.smsretrieve.api;

public final class R {

    private R() {
    }
}
