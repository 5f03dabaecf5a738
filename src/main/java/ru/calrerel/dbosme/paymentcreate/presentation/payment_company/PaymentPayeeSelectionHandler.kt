/*
 * Adapts the fragment's onValueSelected to a two-argument callback, forwarding the selection type
 * and the chosen value unchanged and in order.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import kotlin.jvm.functions.Function2
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType

internal class PaymentPayeeSelectionHandler(
    private val fragment: PaymentPayeeFragment
) : Function2<SelectionType, String, Unit> {

    override fun invoke(type: SelectionType, value: String) {
        fragment.onValueSelected(
            type,
            value
        )
    }
}
