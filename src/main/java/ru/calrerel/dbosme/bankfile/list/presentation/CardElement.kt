/*
 * One card row of the list, with every display field already text and only acceptDate optional.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

class CardElement(
    val bankFileCardId: String,
    val acceptDate: String?,
    val imageId: String,
    val documentNumber: String,
    val amount: String,
    val payeeName: String
) : CardListElement()
