/*
 * Fills an AlertDialog.Builder with a fixed title and a list of error strings shown as rows; its
 * close button cancels the dialog and then sends the fragment to the step holding the error.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.appcompat.app.AlertDialog
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.base.DialogAdapterError

private class UnrecognizedErrorDialogConfigurer(
    private val fragment: PaymentCreateFragment,
    private val errors: List<String>
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.getString(R.string.alert_unrecognized_error_title))

        // Each string becomes a row of the item_error layout; with a null listener no row click
        // handler is attached.
        builder.setAdapter(DialogAdapterError(fragment.requireContext(), R.layout.item_error, errors), null)
        builder.setNegativeButton(FrameworkR.string.framework_close) { di, _ ->
            di.cancel()
            // Navigation runs only from this button, not when the dialog is cancelled by back
            // press or an outside touch.
            fragment.navigateToStepWithError()
        }
    }

}
