/*
 * Hands a payment save result back to the screen below: PaymentSaveResultContractor wraps the
 * container into a result, setResultAtPreviousEntry stores it, and then the fragment navigates up.
 */
package ru.calrerel.dbosme.navigation.base_result

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContractor
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.IPaymentSaveResultNavigator
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.PaymentSaveResultFragment

internal class PaymentSaveResultNavigator(
    private val paymentSaveResultFragment: PaymentSaveResultFragment
) : BaseNavigator(), IPaymentSaveResultNavigator {

    override fun navigateWithResult(container: PaymentSaveResultContainer) {
        // Order matters here: the result is handed over through this fragment before navigateUp
        // moves away from it.
        setResultAtPreviousEntry(paymentSaveResultFragment, PaymentSaveResultContractor.createResult(container))
        navigateUp(paymentSaveResultFragment)
    }
}
