/*
 * Contract for building one display transaction row from the payer, card details, a transaction
 * and its date group.
 */
package ru.calrerel.dbosme.corpcards.presentation.mapper

import ru.calrerel.dbosme.core.utils.CardSystemType
import ru.calrerel.dbosme.corpcards.api.model.CorpDateTransaction
import ru.calrerel.dbosme.corpcards.api.model.CorpTransaction
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement

interface ICorpTransactionsMapper {
    /**
     * The card system and last numbers describe the card shown on the row's detail sheet.
     */
    fun mapToUiModel(
        payerName: String?,
        cardsLastNumbers: String?,
        cardSystem: CardSystemType,
        transaction: CorpTransaction,
        item: CorpDateTransaction
    ): TransactionElement
}
