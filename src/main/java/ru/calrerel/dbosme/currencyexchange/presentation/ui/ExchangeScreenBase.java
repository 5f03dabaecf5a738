/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui;

public abstract class ExchangeScreenBase {
}
