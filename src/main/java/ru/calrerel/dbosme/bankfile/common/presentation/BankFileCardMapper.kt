/*
 * Turns API card data into display strings through Android string resources: section headers and
 * rows for the card list, and a detail model for one card's sheet. Both paths share getTotalAmount
 * and getDebtAmount. A list row shows the outstanding debt when both the debt amount and its
 * currency are present, and the full amount otherwise; the sheet shows the two values as separate
 * fields. All lookups go through the injected Context, dates through DateUtil, and amounts through
 * CurrencyUtils.
 */
package ru.calrerel.dbosme.bankfile.common.presentation

import android.content.Context

import ru.calrerel.dbosme.bankfile.R
import ru.calrerel.dbosme.bankfile.api.model.BankFileCard
import ru.calrerel.dbosme.bankfile.api.model.BankFileCards
import ru.calrerel.dbosme.bankfile.list.presentation.CardElement
import ru.calrerel.dbosme.bankfile.list.presentation.CardHeader
import ru.calrerel.dbosme.bankfile.list.presentation.CardListElement
import ru.calrerel.dbosme.bankfile.sheet.CardSheetModel
import ru.calrerel.dbosme.bankfile.sheet.CardType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil

class BankFileCardMapper(
    private val context: Context
) {

    /**
     * The caller supplies acceptDate rather than reading it from the card, so it can keep the date
     * off a row. Example: a card with amountDebt 500, currencyDebt RUB and amount 1000 RUB shows
     * the 500 debt; if currencyDebt is null, it shows the 1000 total.
     */
    private fun createCardElement(card: BankFileCard, acceptDate: String?) = CardElement(
        bankFileCardId = card.bankFileCardId,
        acceptDate = acceptDate?.let {
            context.getString(
                R.string.bankfile_accept_date,
                DateUtil.formatDateMonthLetterWithoutYear(it)
            )
        },
        imageId = card.imageId,
        documentNumber = context.getString(
            R.string.bankfile_document_number,
            card.documentNumber
        ),
        amount = getDebtAmount(card) ?: getTotalAmount(card),
        payeeName = card.payeeName
    )

    /**
     * Returns null unless both amountDebt and currencyDebt are non-null. A debt with no currency
     * counts as no debt, which sends createCardElement to the total.
     */
    private fun getDebtAmount(card: BankFileCard) =
        card.amountDebt?.let { debtAmountNn ->
            card.currencyDebt?.let { currencyDebt ->
                context.getString(
                    R.string.bankfile_currency_prefix,
                    CurrencyUtils.combineWithCurrency(currencyDebt, debtAmountNn)
                )
            }
        }

    /**
     * Always gives a string, because amount and currency are non-null in the model. It uses the
     * same bankfile_currency_prefix format as the debt and paid amounts.
     */
    private fun getTotalAmount(card: BankFileCard): String {
        return context.getString(
            R.string.bankfile_currency_prefix,
            CurrencyUtils.combineWithCurrency(card.currency, card.amount)
        )
    }

    /**
     * amount always comes from amount and currency; the debt is kept as a separate field.
     * showPartlyPaidMessage checks only amountPaid, so it can be true while amountPaid is null when
     * amountPaidCur is missing.
     */
    fun mapCardToSheetModel(card: BankFileCard, type: CardType) = CardSheetModel(
        cardType = type,
        imageId = card.imageId,
        documentNumber = context.getString(
            R.string.bankfile_sheet_document_number,
            card.documentNumber
        ),
        payeeName = card.payeeName,
        payeeAccountNumber = context.getString(
            R.string.bankfile_sheet_payee_account_number,
            DigitsUtil.formatAccountNumber(card.payeeAccountNumber)
        ),
        amount = getTotalAmount(card),
        paymentDescription = card.paymentDescription,
        originDate = DateUtil.formatDate(card.originDate),
        startDate = card.startDate?.let { startDate ->
            context.getString(
                R.string.bankfile_sheet_start_date,
                DateUtil.formatDate(startDate)
            )
        },
        acceptDate = card.acceptDate?.let { acceptDate ->
            context.getString(
                R.string.bankfile_sheet_accept_date,
                DateUtil.formatDate(acceptDate)
            )
        },
        showPartlyPaidMessage = card.amountPaid != null,
        amountPaid = card.amountPaid?.let { amount ->
            card.amountPaidCur?.let { currency ->
                context.getString(
                    R.string.bankfile_currency_prefix,
                    CurrencyUtils.combineWithCurrency(currency, amount)
                )
            }
        },
        amountDebt = getDebtAmount(card)
    )

    /**
     * Builds a flat list in fixed order: accept, then restricted, then noFunds, with each present
     * group adding its header and then its rows. A null group adds nothing, but an empty list
     * still adds a header with no rows. Example: accept with 2 cards, restricted null and noFunds
     * empty gives accept header, card, card, noFunds header.
     */
    fun mapToCardListElement(bankFileCards: BankFileCards): List<CardListElement> {
        val cards = mutableListOf<CardListElement>()

        // Only accept rows pass the card's own acceptDate, so only they show an accept-date line.
        bankFileCards.accept?.let { accept ->
            cards += CardHeader(context.resources.getString(R.string.bankfile_accept_card_header))
            accept.forEach { card ->
                cards += createCardElement(card, card.acceptDate)
            }
        }

        bankFileCards.restricted?.let { restricted ->
            cards += CardHeader(context.resources.getString(R.string.bankfile_restricted_card_header))
            // Restricted and no-funds rows pass null for acceptDate, so their rows have no date
            // even when the card carries one.
            restricted.forEach { card ->
                cards += createCardElement(card, null)
            }
        }

        bankFileCards.noFunds?.let { noFunds ->
            cards += CardHeader(context.resources.getString(R.string.bankfile_no_funds_card_header))
            noFunds.forEach { card ->
                cards += createCardElement(card, null)
            }
        }

        return cards
    }
}
