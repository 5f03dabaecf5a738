/*
 * Collects PaymentListItems under one title, always in rubles. Items can be appended after
 * construction, and the expense and income totals are recomputed from the signed amounts on every
 * read.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import java.math.BigDecimal

import okhttp3.internal.toImmutableList

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.compose.components.PaymentsGroup

class PaymentsItemsGroup(
    override val title: String,
    initItems: List<PaymentListItem> = emptyList()
) : PaymentsGroup {
    private val mutableItems = initItems
        .toMutableList()

    /**
     * Each read copies the backing list, so callers cannot mutate it and do not see later
     * additions.
     */
    override val items: List<PaymentListItem>
        get() = mutableItems.toImmutableList()

    fun addPayment(item: PaymentListItem) {
        mutableItems.add(item)
    }

    override val currency: CurrencyCode = CurrencyCode.RUBLE

    /**
     * Items with a zero amount match both filters but add nothing. For example, -100 and -50 give
     * an expense sum of -150.
     */
    override val expenseSum: BigDecimal
        get() = items
            .filter { it.amount <= BigDecimal.ZERO }
            .sumOf { it.amount }

    override val incomeSum: BigDecimal
        get() = items
            .filter { it.amount >= BigDecimal.ZERO }
            .sumOf { it.amount }
}
