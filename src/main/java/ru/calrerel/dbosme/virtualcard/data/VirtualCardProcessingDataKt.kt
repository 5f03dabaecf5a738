/*
 * Maps between the domain response models, the virtual card models used by the UI, and the core
 * AccountEntity and CardType types. IssueCheckResult is turned into VirtualCardProcessingData by
 * mapping its card systems and accounts item by item, and the account title spelling is normalized
 * along the way.
 */
package ru.calrerel.dbosme.virtualcard.data

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.utils.CardType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.virtualcard.domain.model.response.AvailableAccount
import ru.calrerel.dbosme.virtualcard.domain.model.response.CardSystem
import ru.calrerel.dbosme.virtualcard.domain.model.response.IssueCheckResult

/**
 * The two titles differ only in е versus ё. The older spelling is replaced with the newer one
 * wherever it appears in a title.
 */
private const val RKO_OLD_TITLE = "Расчетный"
private const val RKO_TITLE = "Расчётный"

/**
 * Fills the fields that VirtualCardAvailableAccount lacks with empty strings, and sets transfers
 * to null. BigDecimal.toString can produce exponent notation, for example "1E+3".
 */
fun VirtualCardAvailableAccount.toAccountEntity(): AccountEntity {
    return AccountEntity(
        number = accountNumber,
        amount = amount.toString(),
        blockedAmount = emptyString(),
        currency = currency,
        typeTitle = typeTitle,
        typeCode = emptyString(),
        status = emptyString(),
        transfers = null,
    )
}

/**
 * Does a linear scan that returns the first CardType whose cardName exactly matches
 * cardSystemName, including case. It falls back to UNKNOWN when nothing matches.
 */
fun VirtualCardSystem.toCardType(): CardType {
    CardType.values().forEach {
        if (it.cardName == cardSystemName)
            return it
    }
    return CardType.UNKNOWN
}

/**
 * Builds fio as last, first and middle name joined by single spaces. An empty middle name leaves a
 * trailing space.
 */
fun IssueCheckResult.toModel(): VirtualCardProcessingData {
    return VirtualCardProcessingData(
        cardTypeCode = cardTypeCode,
        cardTypeName = cardTypeName,
        cardSystems = cardSystems.map { it.toModel() },
        availableAccounts = availableAccounts.map { it.toModel() },
        fio = "$issueLastName $issueFirstName $issueMiddleName",
    )
}

/**
 * cardSystemName is filled from the same cardSystem code, so toCardType matches that raw code
 * against CardType.cardName.
 */
fun CardSystem.toModel(): VirtualCardSystem {
    return VirtualCardSystem(
        cardSystem = cardSystem,
        cardSystemName = cardSystem,
        conditionDesc = conditionDesc,
        issueTime = issueTime
    )
}

/**
 * Only typeTitle is changed. The number, amount and currency are copied as they are.
 */
fun AvailableAccount.toModel(): VirtualCardAvailableAccount {
    return VirtualCardAvailableAccount(
        accountNumber = accountNumber,
        typeTitle = typeTitle.replace(RKO_OLD_TITLE, RKO_TITLE),
        amount = amount,
        currency = currency,
    )
}
