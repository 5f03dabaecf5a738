package ru.calrerel.dbosme.mainscreen.api;

public final class R {
  private R() {
  }
}
