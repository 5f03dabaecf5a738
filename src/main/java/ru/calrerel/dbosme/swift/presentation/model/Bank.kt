/*
 * Parcelable bank form data. TextFieldValue is not Parcelable, so the swift code and name are
 * written through TextFieldValueParceler. Country and address default to null.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import ru.calrerel.dbosme.framework.utils.emptyString

@Parcelize
data class Bank(
    val swiftCode: @WriteWith<TextFieldValueParceler> TextFieldValue = TextFieldValue(emptyString()),
    val name: @WriteWith<TextFieldValueParceler> TextFieldValue = TextFieldValue(emptyString()),
    val country: String? = null,
    val address: Address? = null,
) : Parcelable
