/*
 * Parcels a TextFieldValue as its text alone, so selection and composition are lost. On read, a
 * null string becomes empty text with the default selection.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcel
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parceler
import ru.calrerel.dbosme.framework.utils.emptyString

object TextFieldValueParceler: Parceler<TextFieldValue> {
    override fun TextFieldValue.write(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun create(parcel: Parcel): TextFieldValue {
        return TextFieldValue(parcel.readString() ?: emptyString())
    }
}
