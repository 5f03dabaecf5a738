/*
 * Payment badge kinds that are written to a Parcel as their constant name and restored by looking
 * that name up.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import android.os.Parcel
import android.os.Parcelable

enum class PaymentBadge : Parcelable {
    NEXT_PAYMENT,
    PAST_DUE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PaymentBadge> {
        override fun createFromParcel(parcel: Parcel): PaymentBadge {
            // A null string fails at !!, and an unknown name makes valueOf throw, so renaming a
            // constant breaks reading it back.
            return PaymentBadge.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentBadge?> {
            return arrayOfNulls(size)
        }
    }
}
