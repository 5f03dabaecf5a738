/*
 * Parcelable enum of two values that can be put into a Bundle or Intent.
 */
package ru.calrerel.dbosme.accountscreate.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class Info : Parcelable {
    CURRENCIES,
    ORGANIZATION
}
