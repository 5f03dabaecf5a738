/*
 * Three start states, Parcelable so the value can travel in a Bundle.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SbpB2BRegistrationStartStatus : Parcelable {
    NONE, IN_PROGRESS, ERROR
}
