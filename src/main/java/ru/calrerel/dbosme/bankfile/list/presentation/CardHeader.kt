/*
 * Group title row in the card list, holding only its display text.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

class CardHeader(val title: String) : CardListElement()
