package ru.calrerel.dbosme.documentsheet.api;

/**
 * @noinspection all
 */
public final class R {
  private R() {
  }
}
