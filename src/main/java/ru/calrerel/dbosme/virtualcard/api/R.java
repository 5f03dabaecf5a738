package ru.calrerel.dbosme.virtualcard.api;

public final class R {

  private R() {
    //no instance
  }
}
