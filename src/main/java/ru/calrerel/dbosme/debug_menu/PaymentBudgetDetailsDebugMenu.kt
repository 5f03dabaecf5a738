/*
 * Fills the budget payment details form with one of two fixed presets for debugging. Each action
 * calls a private setData extension in one fixed order. That extension writes free-text fields
 * through setEditTextValue by view id and pushes picked values through the fragment's
 * onValueSelected, keyed by SelectionType.
 */
package ru.calrerel.dbosme.debug_menu

import android.annotation.SuppressLint

import ru.calrerel.dbosme.debug_menu.base.DebugAction
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.PaymentBudgetDetailsFragment

class PaymentBudgetDetailsDebugMenu: DebugMenu<PaymentBudgetDetailsFragment>() {

    override val actions: List<DebugAction<PaymentBudgetDetailsFragment>>
        get() = listOf(
            DebugAction("Платеж в бюджет (обычный)") {
                it.setData(
                    "1",
                    "Платеж в бюджет",
                    "1",
                    "46788000",
                    "01",
                    "18210801000011050110",
                    "0",
                    "0",
                    "0",
                    "0",
                )
            },
            DebugAction("Платеж в бюджет (УИН 20 символов)") {
                // The sum is passed as raw text, so "1,99" reaches the field with its comma
                // unchanged.
                it.setData(
                    "1,99",
                    "Платеж в бюджет, где УИН 20 символов",
                    "5",
                    "0",
                    "31",
                    "39310202050071000160",
                    "0",
                    "0",
                    "0",
                    "0"
                )
            }
        )

    /**
     * Lint's VisibleForTests check is silenced for the calls in this body. Because destination's
     * default sits before required parameters, callers pass every argument positionally, as both
     * presets do. When destination is null, its field is left as it was.
     */
    @SuppressLint("VisibleForTests")
    private fun PaymentBudgetDetailsFragment.setData(
        sum: String,
        destination: String? = null,
        priority: String,
        oktmo: String,
        taxStatus: String,
        bcc: String,
        taxPeriod: String,
        taxBasis: String,
        taxDate: String,
        taxNumber: String
    ) {
        setEditTextValue(this, R.id.sum_payment, sum)
        destination?.let { setEditTextValue(this, R.id.destination, it) }
        this.onValueSelected(SelectionType.PRIORITY, priority)
        setEditTextValue(this, R.id.oktmo, oktmo)
        this.onValueSelected(SelectionType.TAX_STATUS, taxStatus)
        this.onValueSelected(SelectionType.BCC, bcc)
        setEditTextValue(this, R.id.tax_period, taxPeriod)
        this.onValueSelected(SelectionType.TAX_BASIS, taxBasis)
        setEditTextValue(this, R.id.tax_date, taxDate)
        setEditTextValue(this, R.id.tax_number, taxNumber)
    }
}
