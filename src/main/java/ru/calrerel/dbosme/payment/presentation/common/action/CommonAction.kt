/*
 * Defines the shared payment actions as a closed set of messages, each carrying one value: a flag,
 * a step index, an error or buttons.
 */
package ru.calrerel.dbosme.payment.presentation.common.action

import ru.calrerel.dbosme.payment.presentation.common.PaymentButton
import ru.calrerel.dbosme.payment.presentation.common.PaymentStep
import ru.calrerel.dbosme.payment.presentation.common.error.PaymentError

sealed interface CommonAction : PaymentAction {

    class SetFieldsEnabled(
        val areEnabled: Boolean,
    ) : CommonAction

    class SetLoading(
        val loading: Boolean,
    ) : CommonAction

    /**
     * Carries the pressed button together with an optional paired button.
     */
    class SetPerforming(
        val button: PaymentButton,
        val conjugatedButton: PaymentButton?
    ) : CommonAction

    class GoToStep(
        val nextStep: Int
    ) : CommonAction

    /**
     * A null error is allowed here.
     */
    class SetError(
        val error: PaymentError?
    ) : CommonAction
    
    class SetNotPerforming(
        val step: PaymentStep?
    ) : CommonAction


}
