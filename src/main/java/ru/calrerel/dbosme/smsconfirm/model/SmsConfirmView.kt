/*
 * Holds the entered code and error message as observable data-binding fields.
 */
package ru.calrerel.dbosme.smsconfirm.model

import androidx.databinding.ObservableField

internal class SmsConfirmView(
    var code: ObservableField<String>,
    var errorMessage: ObservableField<String>
)
