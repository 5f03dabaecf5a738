package ru.calrerel.dbosme.documentsmenu.api;

public final class R {
  private R() {
  }
}
