/*
 * Models which bottom sheet is shown as a sealed hierarchy; None means no sheet, and each variant
 * is @Parcelize, so any value can be written to a Parcel.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface BottomSheet : Parcelable {
    @Parcelize
    object None : BottomSheet

    /**
     * Address is both a ComposeBottomSheet and a BottomSheet, so a when over this narrower type
     * handles it alone.
     */
    sealed interface ComposeBottomSheet : BottomSheet {
        @Parcelize
        data class Address(val subject: RecipientSubject) : ComposeBottomSheet
    }

    @Parcelize
    data class Countries(val subject: RecipientSubject) : BottomSheet

    @Parcelize
    object FeeAccounts : BottomSheet
}
