/*
 * Supplies payment-detail screens with the accounts a user can choose from, as selectable list
 * items. The paymentType given at construction decides which AccountCacheHelper query supplies
 * outgoing accounts. Incoming transfer accounts always come from the TRANSFER query. Both lists go
 * through mapToSelectableList, which marks the item whose number matches the current selection.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

import java.math.BigDecimal
import ru.calrerel.dbosme.core.data.BaseViewModel
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableModel
import ru.calrerel.dbosme.select.api.domain.SelectableType

open class BaseDetailsPaymentViewModel(
    val accountCacheHelper: AccountCacheHelper,
    val paymentType: PaymentType
) : BaseViewModel<Unit, Unit>() {

    /**
     * TRANSFER, COMPANY, BUDGET and TEST each request outgoing accounts by a ScriptType code, with
     * COMPANY using PAYMENT and BUDGET using TAX_PAYMENT. INVOICE instead uses a separate query
     * that takes no script type.
     */
    suspend fun getAccountsForOutPayment(): List<AccountEntity> {
        val list = when (paymentType) {
            PaymentType.TRANSFER -> accountCacheHelper.getAccountsForOutPayment(ScriptType.TRANSFER.type)
            PaymentType.COMPANY -> accountCacheHelper.getAccountsForOutPayment(ScriptType.PAYMENT.type)
            PaymentType.BUDGET -> accountCacheHelper.getAccountsForOutPayment(ScriptType.TAX_PAYMENT.type)
            PaymentType.TEST -> accountCacheHelper.getAccountsForOutPayment(ScriptType.TEST.type)
            PaymentType.INVOICE -> accountCacheHelper.getAccountsForInvoicePayment()
        }.exhaustive
        return list
    }

    suspend fun getSelectableListForOutPayment(
        selectedNumber: String?
    ): ArrayList<Selectable> {
        val list = getAccountsForOutPayment()
        return list.mapToSelectableList(selectedNumber)
    }

    /**
     * Unlike the outgoing list, this ignores paymentType and always reads incoming accounts for
     * TRANSFER.
     */
    suspend fun getSelectableListForTransferIn(
        selectedNumber: String?
    ): ArrayList<Selectable> {
        val list = accountCacheHelper.getAccountsFromInPayment(ScriptType.TRANSFER.type)
        return list.mapToSelectableList(selectedNumber)
    }

    /**
     * Builds one item per account, in input order, into a list presized to the input. Each item
     * shows the currency combined with the amount as a BigDecimal, and is selected when its number
     * equals selectedNumber. For example, "40702" marks only the account with that number.
     */
    fun List<AccountEntity>.mapToSelectableList(selectedNumber: String?): ArrayList<Selectable> {
        val res = ArrayList<Selectable>(size)
        mapTo(res) {
            SelectableModel(
                SelectableType.ACCOUNT,
                it.number,
                arrayListOf(CurrencyUtils.combineWithCurrency(it.currency, BigDecimal(it.amount))),
                selectedNumber == it.number,
                it.typeTitle
            )
        }
        return res
    }

}
