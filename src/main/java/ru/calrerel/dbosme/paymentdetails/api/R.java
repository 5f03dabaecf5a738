package ru.calrerel.dbosme.paymentdetails.api;

public final class R {

    private R() {}
}
