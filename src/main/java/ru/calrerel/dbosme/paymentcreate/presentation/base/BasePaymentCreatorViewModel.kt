/*
 * Picks one of the accounts loaded for outgoing payments and turns it into a payee participant for
 * the payment form, returned with the account's currency code. mapToModel wraps the account number
 * and its amount, combined with its currency, in observable fields. Each obtain method loads the
 * accounts, selects one by position or by account type code, then maps it. Loading suspends, so
 * these methods must be called from a coroutine.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

import androidx.databinding.ObservableField

import java.math.BigDecimal

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

open class BasePaymentCreatorViewModel(
    accountCacheHelper: AccountCacheHelper,
    paymentType: PaymentType
) : BaseDetailsPaymentViewModel(accountCacheHelper, paymentType) {
    fun mapToModel(accountEntity: AccountEntity) = PaymentPayeeParticipant(
        ObservableField(accountEntity.number),
        ObservableField(CurrencyUtils.combineWithCurrency(accountEntity.currency, BigDecimal(accountEntity.amount)))
    )

    /**
     * fetchAccounts defaults to getAccountsForOutPayment, so a caller can supply another account
     * source.
     */
    suspend fun obtainParticipant(accountPosition: Int, fetchAccounts: suspend () -> List<AccountEntity> = ::getAccountsForOutPayment): Pair<PaymentPayeeParticipant, String> {
        val accounts = fetchAccounts()

        // With one account the position is ignored, so one account and position 3 still gives
        // index 0. An empty list, or a position past the end, throws IndexOutOfBoundsException.
        val person = if (accounts.size <= 1) accounts[0] else accounts[accountPosition]
        return Pair(mapToModel(person), person.currency)
    }

    suspend fun obtainParticipantForTaxBoxClosePayee(): Pair<PaymentPayeeParticipant, String> {
        // first throws NoSuchElementException when no account has the RKO type code.
        val account = getAccountsForOutPayment().first { it.typeCode == AccountTypeCode.RKO.value }
        return Pair(mapToModel(account), account.currency)
    }

    suspend fun obtainParticipantForTaxBoxTransfer(): Pair<PaymentPayeeParticipant, String> {
        val accounts = getAccountsForOutPayment()

        // If no account has the NALOG_RKO code, the first account is used, so only an empty list
        // fails here.
        val account = accounts.firstOrNull { it.typeCode == AccountTypeCode.NALOG_RKO.value } ?: accounts[0]
        return Pair(mapToModel(account), account.currency)
    }

    suspend fun obtainParticipantTaxBox(): Pair<PaymentPayeeParticipant, String> {
        val account = getAccountsForOutPayment().first { it.typeCode == AccountTypeCode.NALOG_RKO.value }
        return Pair(mapToModel(account), account.currency)
    }
}
