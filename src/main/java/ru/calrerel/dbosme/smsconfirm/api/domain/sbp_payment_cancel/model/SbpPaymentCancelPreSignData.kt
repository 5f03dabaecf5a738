/*
 * Parcelable holder of a merchantId and id for an SBP payment cancellation. writeToParcel writes
 * merchantId and then id, and createFromParcel reads them back by position in that order. Both
 * values are strings, so if one side's order were swapped, the two values would exchange without
 * any error.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model

import android.os.Parcel
import android.os.Parcelable

class SbpPaymentCancelPreSignData(val merchantId: String?, val id: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(merchantId)
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<SbpPaymentCancelPreSignData> {
        override fun createFromParcel(parcel: Parcel): SbpPaymentCancelPreSignData {
            return SbpPaymentCancelPreSignData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SbpPaymentCancelPreSignData?> {
            return arrayOfNulls(size)
        }
    }
}
