package ru.calrerel.dbosme.depositcreate.api;

public final class R {
  private R() {
  }
}
