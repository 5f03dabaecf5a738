/*
 * Parcelable marker of how SBP registration starts, as either Registration or NewTSP, so it can
 * travel in a Bundle.
 */
package ru.calrerel.dbosme.sbp.registration.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface SbpRegistrationStartFlow : Parcelable {

    @Parcelize
    object Registration : SbpRegistrationStartFlow

    @Parcelize
    object NewTSP : SbpRegistrationStartFlow
}
