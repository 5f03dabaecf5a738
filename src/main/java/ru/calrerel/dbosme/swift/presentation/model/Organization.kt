/*
 * Holds an organization's name, optional country and optional address, and derives
 * nameValidationState from the name text.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import ru.calrerel.dbosme.framework.utils.emptyString

@Parcelize
data class Organization(
    @TypeParceler<TextFieldValue, TextFieldValueParceler>
    val name: TextFieldValue = TextFieldValue(emptyString()),
    val country: String? = null,
    val address: Address? = null,
) : Parcelable {
    /**
     * Not parcelled, so it is recomputed from name on each construction, including after
     * unparcelling. Length is checked first, so a 256-character name is TOO_LONG even with illegal
     * symbols, and an empty name is OK.
     */
    @IgnoredOnParcel
    val nameValidationState = when {
        name.text.length > ORG_NAME_MAX_LEN -> OrgNameValidationState.TOO_LONG
        !name.text.matches(onlyOrgNameSymbols) -> OrgNameValidationState.ILLEGAL_SYMBOLS
        else -> OrgNameValidationState.OK
    }

    companion object {
        const val ORG_NAME_MAX_LEN = 255
        /**
         * The character class is a union of whitespace, digits, Latin letters and the listed
         * punctuation.
         */
        private val onlyOrgNameSymbols = Regex("^[\\s\\d[a-zA-Z],.'\"[+-]()%/*:№]*$")
    }

}
