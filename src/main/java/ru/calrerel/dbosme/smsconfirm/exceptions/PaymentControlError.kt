/*
 * Parcelable pair of a document id and its error message.
 */
package ru.calrerel.dbosme.smsconfirm.exceptions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentControlError(
    val documentId: String,
    val errorMsg: String
) : Parcelable
