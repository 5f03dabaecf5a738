package ru.calrerel.dbosme.news.api;

public final class R {
    private R() {
    }
}
