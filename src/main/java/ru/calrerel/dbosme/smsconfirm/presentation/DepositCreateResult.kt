/*
 * Models the three Parcelable outcomes of creating a deposit, so one can travel in an Intent or
 * Bundle.
 */
package ru.calrerel.dbosme.smsconfirm.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface DepositCreateResult : Parcelable {
    @Parcelize
    object Rejected: DepositCreateResult
    /**
     * With no arguments, Error carries no text and leaves retry enabled.
     */
    @Parcelize
    class Error(val text: String? = null, val isRetryEnabled: Boolean = true):
        DepositCreateResult

    @Parcelize
    class Success(val info: String?):
        DepositCreateResult
}
