/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model;

public abstract class ExchangeOrderModel {
}
