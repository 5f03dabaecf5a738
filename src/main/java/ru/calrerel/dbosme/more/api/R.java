package ru.calrerel.dbosme.more.api;

public final class R {
  private R() {
  }
}
