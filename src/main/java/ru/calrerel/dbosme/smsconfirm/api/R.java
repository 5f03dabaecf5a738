package ru.calrerel.dbosme.smsconfirm.api;

public final class R {
    private R() {
    }
}
