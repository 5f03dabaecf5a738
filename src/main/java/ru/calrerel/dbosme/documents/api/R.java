package ru.calrerel.dbosme.documents.api;

public final class R {
  private R() {
  }
}
