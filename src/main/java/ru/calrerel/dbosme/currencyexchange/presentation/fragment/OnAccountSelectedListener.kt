/*
 * Callback reporting which account number was chosen, along with its transaction type.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType

public interface OnAccountSelectedListener {
    public fun onAccountSelected(
        transactionType: TransactionType,
        accountNumber: String,
    )
}
