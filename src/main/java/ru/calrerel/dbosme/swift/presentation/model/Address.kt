/*
 * Holds a parcelable city and street. The companion extension also works on a null Address: it
 * joins the two fields with a comma and space into a TextFieldValue, or uses emptyString() when
 * null.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.framework.utils.emptyString

@Parcelize
data class Address(
    val city: String,
    val streetAndHouse: String
) : Parcelable {

    companion object {
        val Address?.textFieldValue: TextFieldValue
            get() = TextFieldValue(this?.let { "${city}, ${streetAndHouse}" } ?: emptyString())
    }
}
