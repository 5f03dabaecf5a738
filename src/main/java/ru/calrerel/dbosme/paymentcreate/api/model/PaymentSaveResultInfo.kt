/*
 * Carries a saved payment's payee name, sum and optional template status through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and createFromParcel reads them back
 * in that same order. The optional status is preceded by an int flag: 0 when it is absent, or 1
 * followed by the status's own fields.
 */
package ru.calrerel.dbosme.paymentcreate.api.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentSaveResultInfo(
    val payeeName: String,
    val sum: String,
    val templateStatus: TemplateStatus? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payeeName)
        parcel.writeString(sum)
        if (templateStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status fields are written inline rather than through writeParcelable, so the
            // reader must call TemplateStatus.CREATOR directly.
            templateStatus.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentSaveResultInfo> {
            override fun createFromParcel(parcel: Parcel): PaymentSaveResultInfo {
                return PaymentSaveResultInfo(
                    payeeName = parcel.readString()!!,
                    sum = parcel.readString()!!,
                    templateStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        TemplateStatus.CREATOR.createFromParcel(parcel)
                    })
            }

            override fun newArray(size: Int): Array<PaymentSaveResultInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
