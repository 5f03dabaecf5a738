package ru.calrerel.dbosme.replenishmentcard.api;

public final class R {

    private R() {}

}
