/*
 * Builds analytics events for the card detail sheet and card taps, each with a single attribute
 * naming the card's category taken from the sheet model's card type. BANK_FILE_LIST_SHOW is the
 * only public event name here; the other names are reached only through the two mapper functions.
 */
package ru.calrerel.dbosme.bankfile.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.bankfile.sheet.CardSheetModel
import ru.calrerel.dbosme.bankfile.sheet.CardType

object BankFileConstants {

    object BankFile {
        const val BANK_FILE_LIST_SHOW = "Счет_Картотека_Картотека_-_показ"
        private const val BANK_FILE_CARD_SHEET_SHOW = "Счет_Картотека_Детали_-_показ"
        private const val BANK_FILE_CARD_CLICK = "Счет_Картотека_Картотека_Операция_клик"
        private const val CARD_TYPE = "Тип картотеки"

        /**
         * This when is used as a value and has no else branch, so the compiler requires every
         * CardType to be covered. A new card type needs a label here before the code will build.
         */
        private fun getCardType(model: CardSheetModel) = when (model.cardType) {
            CardType.ACCEPT -> "Акцепт"
            CardType.NO_FUNDS -> "Пополнить счет"
            CardType.RESTRICTED -> "Ограничения"
        }

        fun mapCardClickEvent(model: CardSheetModel) =
            AnalyticsEvent(
                BANK_FILE_CARD_CLICK,
                mapOf(
                    CARD_TYPE to getCardType(model)
                )
            )

        /**
         * Uses the same attribute key and label as the click event and differs only in the event
         * name.
         */
        fun mapCardSheetShowEvent(model: CardSheetModel) =
            AnalyticsEvent(
                BANK_FILE_CARD_SHEET_SHOW,
                mapOf(
                    CARD_TYPE to getCardType(model)
                )
            )
    }
}
