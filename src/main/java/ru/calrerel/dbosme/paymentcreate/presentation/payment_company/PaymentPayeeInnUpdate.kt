/*
 * Applies a chosen INN list to the payee form. The first entry is stored on the participant, then
 * the INN view's next layout change is awaited before its hint is recomputed. Only payment scripts
 * then start the contractor check.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.utils.awaitLayoutChange
import ru.calrerel.dbosme.paymentcreate.R

internal suspend fun PaymentPayeeFragment.updatePayeeInn(participant: PaymentParticipant, innList: List<String>) {
    (participant as PaymentPayeeParticipant).apply {
        inn.b(innList[0])
        // Suspends until the INN view lays out again, so setHintForInput works against the updated
        // view.
        binding.innPayee.awaitLayoutChange()
        setHintForInput(
            (inn.a() as String?)?.isNotEmpty(), binding.inputInn, binding.innPayee, getString(R.string.input_payee_inn),
            getString(R.string.inn_payee)
        )
        if (scriptType == ScriptType.PAYMENT) {
            paymentPayeeViewModel.initCheckingContractorProcess(this, this@updatePayeeInn, requireContext())
        }
    }
}
