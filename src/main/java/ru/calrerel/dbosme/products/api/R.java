package ru.calrerel.dbosme.products.api;

public final class R {
    private R() { }
}
