/*
 * Loads the bank file list through BankFileApi for the organization fixed at construction and the
 * given account number, and returns only its card collection.
 */
package ru.calrerel.dbosme.bankfile.list.domain

import ru.calrerel.dbosme.bankfile.api.BankFileApi
import ru.calrerel.dbosme.bankfile.api.model.BankFileCards

class BankFileListInteractor(
    private val organizationId : String,
    private val bankFileApi: BankFileApi
) : IBankFileListInteractor {

    /**
     * Unwraps the response down to bankFileCards; there is no catch, so API errors reach the
     * caller.
     */
    override suspend fun getBankFileCards(accountNumber: String): BankFileCards {
        return bankFileApi
            .getBankFileList(organizationId = organizationId, accountNumber = accountNumber)
            .bankFileList
            .bankFileCards
    }
}
