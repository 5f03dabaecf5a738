/*
 * Fills an AlertDialog.Builder for a prepared document whose date was updated, putting the new
 * date from the validation result into the title and adding one acknowledge button.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.appcompat.app.AlertDialog
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document.PreparedDocumentValidationResult

private class PreparedDateUpdatedDialogConfigurer(
    private val fragment: PaymentCreateFragment,
    private val result: PreparedDocumentValidationResult
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        // result.newDate is passed as the format argument of the title string; getString throws if
        // the fragment has no context.
        builder.setTitle(fragment.getString(R.string.prepared_document_date_updated_title, result.newDate))
        builder.setMessage(fragment.getString(R.string.prepared_document_date_updated_message))

        // The only button just cancels the dialog; nothing is reported back to the fragment.
        builder.setNegativeButton(FrameworkR.string.framework_action_accessibly) { di, _ ->
            di.cancel()
        }
    }

}
