package ru.calrerel.dbosme.paymentcreate.api;

public final class R {

    private R() {

    }

}
