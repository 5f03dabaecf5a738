/*
 * Fills an AlertDialog.Builder with a fixed message and a single close button.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.appcompat.app.AlertDialog
import ru.calrerel.dbosme.framework.R

private class ErrorMessageDialogConfigurer(private val message: String) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(message)

        // cancel() runs any cancel listener set on the dialog before dismissing it.
        builder.setNegativeButton(R.string.framework_close) { di, _ ->
            di.cancel()
        }
    }

}
