/*
 * Mutable group of payment rows under one title in rubles. Rows are appended with addPayment, and
 * the sums are recomputed from the current rows on every read.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.compose.components.PaymentsGroup

class B2BPaymentsItemsGroup(override val title: String, initItems: List<PaymentListItem> = emptyList()) : PaymentsGroup {

	private val mutableItems = initItems.toMutableList()

	override val currency: CurrencyCode = CurrencyCode.RUBLE

	fun addPayment(item: PaymentListItem) {
		mutableItems.add(item)
	}

	/**
	 * Zero amounts match both filters but add nothing. Rows of 100, -30 and 0 give an expense of
	 * -30 and an income of 100.
	 */
	override val expenseSum: BigDecimal
		get() = items.filter { it.amount <= BigDecimal.ZERO }
			.fold(BigDecimal.valueOf(0L)) { sum, item -> sum.add(item.amount) }

	override val incomeSum: BigDecimal
		get() = items.filter { it.amount >= BigDecimal.ZERO }
			.fold(BigDecimal.valueOf(0L)) { sum, item -> sum.add(item.amount) }

	/**
	 * Returns a new list each time, so callers cannot change the group's rows.
	 */
	override val items: List<PaymentListItem>
		get() = mutableItems.toList()
}
