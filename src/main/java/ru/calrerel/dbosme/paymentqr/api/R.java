package ru.calrerel.dbosme.paymentqr.api;

public final class R {

    private R() {}
}
