/*
 * Lets payment source tags travel in Bundles and Intents. Each constant is written as its name and
 * rebuilt with valueOf when read back.
 */
package ru.calrerel.dbosme.analytics.common

import android.os.Parcel
import android.os.Parcelable

enum class PaymentSourceTag :  Parcelable {

    PAYMENT_CREATE,
    PAYMENT_REPEAT,
    PAYMENT_EDIT,
    PAYMENT_TEMPLATE,
    PAYMENT_QR;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The string must match a constant name exactly, or valueOf in createFromParcel throws.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PaymentSourceTag> {
        override fun createFromParcel(parcel: Parcel): PaymentSourceTag {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentSourceTag?> {
            return arrayOfNulls(size)
        }
    }

}
