/*
 * Holds the text values and flags that CardSheet writes straight into its views; null fields leave
 * their rows untouched.
 */
package ru.calrerel.dbosme.bankfile.sheet

class CardSheetModel(
    val cardType: CardType,
    val imageId: String,
    val documentNumber: String,
    val payeeName: String,
    val payeeAccountNumber: String,
    val amount: String,
    val paymentDescription: String,
    val originDate: String,
    val startDate: String?,
    val acceptDate: String?,
    val showPartlyPaidMessage: Boolean,
    val amountPaid: String?,
    val amountDebt: String?
)
