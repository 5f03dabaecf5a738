/*
 * Adapts the fragment's helpClick to a two-String callback, passing action and text through
 * unchanged and in the same order.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import kotlin.jvm.functions.Function2

internal class PaymentPayeeHelpClickHandler(
    private val fragment: PaymentPayeeFragment
) : Function2<String, String, Unit> {

    override fun invoke(action: String, text: String) {
        fragment.helpClick(action, text)
    }
}
