package ru.calrerel.dbosme.smsretrieve;

public final class R {

    private R() {
    }
}
