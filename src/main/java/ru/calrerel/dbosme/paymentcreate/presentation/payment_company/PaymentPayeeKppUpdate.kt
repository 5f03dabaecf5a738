/*
 * Stores a chosen KPP, which may be null, on a payee participant and waits for the KPP view's next
 * layout change. It then recomputes the hint from whether the stored value is non-empty.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import ru.calrerel.dbosme.framework.utils.awaitLayoutChange
import ru.calrerel.dbosme.paymentcreate.R

internal suspend fun PaymentPayeeFragment.updatePayeeKpp(participant: PaymentParticipant, resultKpp: String?) {
    (participant as PaymentPayeeParticipant).apply {
        kpp.b(resultKpp)
        binding.kppPayee.awaitLayoutChange()
        // When kpp.a() yields null, the first argument is null rather than false.
        setHintForInput(
            (kpp.a() as String?)?.isNotEmpty(), binding.inputKpp, binding.kppPayee, getString(R.string.input_payee_kpp),
            getString(R.string.kpp_payee)
        )
    }
}
