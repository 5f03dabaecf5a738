/*
 * Converts organization account responses from the accounts API into AccountEntity rows for the
 * local account cache, one entity per response, in the same order as the input list.
 */
package ru.calrerel.dbosme.accounts.domain

import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo
import ru.calrerel.dbosme.core.data.database.entity.TransfersList

class AccountEntityMapper {

    fun mapToAccountEntity(accountsList: List<OrganizationAccountResponse>): List<AccountEntity> {

        return accountsList.map {
            // Money values are stored as text: amount goes through toString, and a null
            // blockedAmount becomes an empty string rather than the text "null", because orEmpty
            // runs after the safe call.
            AccountEntity(
                number = it.accountNumber,
                amount = it.amount.toString(),
                blockedAmount = it.blockedAmount?.toString().orEmpty(),
                currency = it.currency,
                typeTitle = it.typeTitle,
                typeCode = it.typeCode,
                status = it.status,
                transfers = TransfersList(it.transfers.map {
                    // Each transfer entry is copied flag by flag into a new AccountTransferInfo,
                    // so an empty transfers list gives an empty TransfersList.
                    AccountTransferInfo(
                        scriptType = it.scriptType,
                        isAvailable = it.isAvailable,
                        isIn = it.isIn,
                        isOut = it.isOut
                    )
                }),
                hasRestrictions = it.hasRestrictions,
                closeDate = it.closeDate,
                bankFileTxt = it.bankFileTxt,
                bankFilesSum = it.bankFilesSum
            )
        }

    }

}
