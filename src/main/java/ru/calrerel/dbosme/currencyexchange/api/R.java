package ru.calrerel.dbosme.currencyexchange.api;

public final class R {

  private R() {}
}
