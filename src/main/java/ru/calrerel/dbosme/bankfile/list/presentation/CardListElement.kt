/*
 * Common sealed parent of card list rows, letting code match CardElement and CardHeader
 * exhaustively.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

sealed class CardListElement
