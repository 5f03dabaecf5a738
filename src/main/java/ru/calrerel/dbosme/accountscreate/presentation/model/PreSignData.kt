/*
 * Parcelable holder that keeps otpId and phone together.
 */
package ru.calrerel.dbosme.accountscreate.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreSignData(
    val otpId: String,
    val phone: String
) : Parcelable
