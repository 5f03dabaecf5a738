package ru.calrerel.dbosme.deposit.api;

public final class R {
  private R() {
  }
}
