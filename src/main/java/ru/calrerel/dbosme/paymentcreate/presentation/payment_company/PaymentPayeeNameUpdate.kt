/*
 * Stores a chosen payee name on the participant and waits for the name view's next layout change.
 * It then recomputes the hint from whether the stored name is non-empty.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.utils.TrimTextObserver
import ru.calrerel.dbosme.framework.utils.awaitLayoutChange

internal suspend fun PaymentPayeeFragment.updatePayeeName(participant: PaymentParticipant, resultName: String?) {
    (participant as PaymentPayeeParticipant).apply {
        name.b(resultName)
        binding.namePayee.awaitLayoutChange()
        // Unlike the INN and KPP updates, this call also passes a TrimTextObserver built on the
        // participant's name field.
        setHintForInput(
            (name.a() as String?)?.isNotEmpty(), binding.inputName, binding.namePayee, getString(R.string.input_name_payee),
            getString(R.string.name_payee), TrimTextObserver(name)
        )
    }
}
