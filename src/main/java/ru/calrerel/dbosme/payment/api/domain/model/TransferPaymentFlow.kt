/*
 * A sealed set of four transfer-payment flows, so a when over them is exhaustive; the edit and
 * repeat flows carry their model, and Parcelize makes each one parcelable.
 */
package ru.calrerel.dbosme.payment.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface TransferPaymentFlow : Parcelable {
    @Parcelize
    object TaxBoxCloseFlow : TransferPaymentFlow

    @Parcelize
    object CreatePaymentFlow : TransferPaymentFlow

    @Parcelize
    class EditPaymentFlow(val editModel : TransferEditModel) : TransferPaymentFlow

    @Parcelize
    class RepeatPaymentFlow(val repeatModel : TransferRepeatModel) : TransferPaymentFlow
}
