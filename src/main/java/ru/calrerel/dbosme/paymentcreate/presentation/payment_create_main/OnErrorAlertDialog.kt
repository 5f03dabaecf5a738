/*
 * Shows an alert dialog configured by an optional builder lambda, which may be null.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.appcompat.app.AlertDialog

interface OnErrorAlertDialog {
    fun showAlertDialog(dialogBuilder: (AlertDialog.Builder.() -> Unit)?)
}
