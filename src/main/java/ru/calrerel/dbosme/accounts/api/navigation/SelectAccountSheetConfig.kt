/*
 * A Parcelable set of three singleton modes for the account selection sheet, so a mode can be
 * passed in a bundle.
 */
package ru.calrerel.dbosme.accounts.api.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface SelectAccountSheetConfig : Parcelable {

    @Parcelize
    object AccountsList : SelectAccountSheetConfig

    @Parcelize
    object RadioButton : SelectAccountSheetConfig

    @Parcelize
    object CheckMark : SelectAccountSheetConfig
}
