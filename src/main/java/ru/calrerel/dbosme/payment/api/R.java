package ru.calrerel.dbosme.payment.api;

public final class R {
    private R() {
    }
}
