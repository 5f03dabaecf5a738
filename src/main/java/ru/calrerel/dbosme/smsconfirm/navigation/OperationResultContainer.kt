/*
 * Parcelable sealed result of SMS confirmation: two plain objects, a limit error with its text,
 * and a partial success carrying per-document errors.
 */
package ru.calrerel.dbosme.smsconfirm.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentControlError

@Parcelize
sealed class OperationResultContainer : Parcelable {
    @Parcelize
    object SmsConfirmError : OperationResultContainer()

    @Parcelize
    object SmsConfirmNone : OperationResultContainer()

    @Parcelize
    class SmsConfirmLimitErrorContractor(
        val error: String
    ) : OperationResultContainer()


    /**
     * The list is an ArrayList, which matches the result type of the standalone
     * SmsConfirmPartlySuccessContractor.
     */
    @Parcelize
    class SmsConfirmPartlySuccessContractor(
        val list: ArrayList<PaymentControlError>,
    ) : OperationResultContainer()
}
