package ru.calrerel.dbosme.invoice.api;

public final class R {
  private R() {
  }
}
