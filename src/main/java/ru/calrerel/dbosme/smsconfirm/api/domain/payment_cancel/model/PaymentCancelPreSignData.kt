/*
 * Carries a payment-cancel document's fields between Android components as a Parcelable.
 * writeToParcel writes the seven fields in declaration order, and CREATOR.createFromParcel reads
 * them back by position in that same order. Adding, removing or reordering a field therefore means
 * changing both methods together, or later values shift into the wrong properties.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

class PaymentCancelPreSignData(
    val documentId: String?,
    val amount: BigDecimal?,
    val documentNum: String?,
    val currency: String?,
    val payerAccountNumber: String?,
    val payeeAccountNumber: String?,
    val paymentDesc: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        // amount is written through Java serialization rather than as a string, and is read back
        // with readSerializable and a cast to BigDecimal?.
        parcel.writeSerializable(amount)
        parcel.writeString(documentNum)
        parcel.writeString(currency)
        parcel.writeString(payerAccountNumber)
        parcel.writeString(payeeAccountNumber)
        parcel.writeString(paymentDesc)
    }

    companion object CREATOR : Parcelable.Creator<PaymentCancelPreSignData> {
        override fun createFromParcel(parcel: Parcel): PaymentCancelPreSignData {
            return PaymentCancelPreSignData(
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentCancelPreSignData?> {
            return arrayOfNulls(size)
        }
    }

}
