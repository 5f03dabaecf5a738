/*
 * Stateless singleton that fills an AlertDialog.Builder with a fixed payment-send error title and
 * description plus a close button.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.appcompat.app.AlertDialog
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.paymentcreate.R

private object PaymentErrorDialogConfigurer : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.payment_send_error_dialog_title)
        builder.setMessage(R.string.payment_send_error_dialog_description)

        // The close label comes from the framework module's resources, imported as FrameworkR so
        // it does not clash with this module's R.
        builder.setNegativeButton(FrameworkR.string.framework_close) { di, _ ->
            di.cancel()
        }
    }

}
