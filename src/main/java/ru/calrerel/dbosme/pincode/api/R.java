package ru.calrerel.dbosme.pincode.api;

public final class R {
    private R() {
    }
}
