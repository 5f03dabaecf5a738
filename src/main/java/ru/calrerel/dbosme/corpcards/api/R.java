package ru.calrerel.dbosme.corpcards.api;

public final class R {

  private R() {
  }
}
