/*
 * Pairs a hash with operation info; open and covariant so SingleSignData can narrow both.
 */
package ru.calrerel.dbosme.smsconfirm.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo

@Parcelize
open class SignWrapper<out T : OperationInfo>(
    open val hash: String,
    open val operationInfo: T,
) : Parcelable
