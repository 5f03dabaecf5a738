/*
 * Gives each binding property name a fixed int id. The ids run from 0 with no gaps, in
 * alphabetical order of the names, so generated binding code can refer to properties by int rather
 * than by string.
 */
package ru.calrerel.dbosme.select;

public class BR {
  /**
   * In the data binding library, id 0 (_all) signals that every property of an observable changed,
   * not one named property.
   */
  public static final int _all = 0;

  public static final int account = 1;

  public static final int accountDetails = 2;

  public static final int additionalZkhInfoTooLongError = 3;

  public static final int amount = 4;

  public static final int card = 5;

  public static final int cardsCirclesBackground = 6;

  public static final int contractorState = 7;

  public static final int details = 8;

  public static final int formatType = 9;

  public static final int gisGmpState = 10;

  public static final int gravityCenter = 11;

  public static final int help = 12;

  public static final int individual = 13;

  public static final int isClosedAccount = 14;

  public static final int isSendEnabled = 15;

  public static final int isTaxBoxFlags = 16;

  public static final int loading = 17;

  public static final int loadingState = 18;

  public static final int model = 19;

  public static final int modelDetails = 20;

  public static final int modelPayee = 21;

  public static final int modelPayer = 22;

  public static final int pdfFile = 23;

  public static final int progress = 24;

  public static final int restriction = 25;

  public static final int showSteps = 26;

  public static final int taxBoxFlags = 27;

  public static final int transaction = 28;

  /**
   * viewState has the highest id, 29, so the ids 0 to 29 cover all thirty names, one each.
   */
  public static final int viewState = 29;
}
