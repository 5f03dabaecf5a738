/*
 * Declares the suspend contract for loading bank file cards by account number.
 */
package ru.calrerel.dbosme.bankfile.list.domain

import ru.calrerel.dbosme.bankfile.api.model.BankFileCards

interface IBankFileListInteractor {

    suspend fun getBankFileCards(accountNumber: String): BankFileCards
}
