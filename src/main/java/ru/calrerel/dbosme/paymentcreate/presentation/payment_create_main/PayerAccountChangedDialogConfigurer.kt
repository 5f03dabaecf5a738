/*
 * Fills an AlertDialog.Builder with the payer-account-changed message and an OK button that only
 * cancels the dialog.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.appcompat.app.AlertDialog
import ru.calrerel.dbosme.paymentcreate.R

private class PayerAccountChangedDialogConfigurer(private val fragment: PaymentCreateFragment) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        // Fragment.getString needs an attached context and throws otherwise, so invoke this only
        // while the fragment is attached.
        builder.setMessage(fragment.getString(R.string.prepared_document_payer_acc_changed))
        builder.setPositiveButton(android.R.string.ok) { di, _ ->
            di.cancel()
        }
    }

}
