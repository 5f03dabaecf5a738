/*
 * A parcelable, mutable pair of a sum and a name, both strings.
 */
package ru.calrerel.dbosme.smsconfirm.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SmsDocument(
    var sum: String,
    var name: String,
) : Parcelable
