package ru.calrerel.dbosme.swift.api;

public final class R {

    private R() {
    }
}
