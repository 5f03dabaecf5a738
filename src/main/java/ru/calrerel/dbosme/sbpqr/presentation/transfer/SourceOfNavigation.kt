/*
 * Records which of three screens opened the status resolver, and is Parcelable through @Parcelize
 * so it can be written into a Parcel.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface SourceOfNavigation : Parcelable {
    @Parcelize
    data object MainScreen : SourceOfNavigation

    @Parcelize
    data object CreateScreen : SourceOfNavigation

    @Parcelize
    data object ProductsScreen : SourceOfNavigation
}
