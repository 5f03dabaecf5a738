package ru.calrerel.dbosme.accounts.api;

public final class R {

  private R() {
  }
}
