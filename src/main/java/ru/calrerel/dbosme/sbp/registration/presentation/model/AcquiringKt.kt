/*
 * Maps each Acquiring value to a string resource id for display. The exhaustive when stops
 * compilation if a new constant has no branch.
 */
@file:JvmName("AcquiringKt")

package ru.calrerel.dbosme.sbp.registration.presentation.model

import ru.calrerel.dbosme.sbp.registration.R

fun Acquiring.getTextResId() = when (this) {
    Acquiring.INTERNET -> R.string.sbp_registration_acquiring_internet
    Acquiring.TRADE -> R.string.sbp_registration_acquiring_trade
    Acquiring.NONE -> R.string.sbp_registration_acquiring_none
}
