package ru.calrerel.dbosme.accounts.domain

import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo
import ru.calrerel.dbosme.core.data.database.entity.TransfersList

class AccountEntityMapper {

    fun mapToAccountEntity(accountsList: List<OrganizationAccountResponse>): List<AccountEntity> {

        // One entity per response, in the same order; an empty list gives an empty list.
        return accountsList.map {
            AccountEntity(
                accountNumber = it.accountNumber,
                amount = it.amount.toString(),
                blockedAmount = it.blockedAmount?.toString(),
                accountCurrency = it.currency,
                accountDescription = it.typeTitle,
                accountType = it.typeCode,
                accountStatus = it.status,
                allowedTransfersMap = TransfersList(it.transfers.map {
                    // The response's isIn and isOut flags are stored as checkIn and checkOut.
                    AccountTransferInfo(
                        scriptType = it.scriptType,
                        isAvailable = it.isAvailable,
                        checkIn = it.isIn,
                        checkOut = it.isOut
                    )
                }),
                hasLimitations = it.hasRestrictions,
                closeDate = it.closeDate,
                foAccountStatus = it.bankFileTxt,
                hasArrest = it.bankFilesSum
            )
        }

    }

}
