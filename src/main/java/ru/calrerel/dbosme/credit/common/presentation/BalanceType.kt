/*
 * Marks whether the balance shown for a credit is its remaining debt or its limit, and lets that
 * value travel in a Parcel.
 */
package ru.calrerel.dbosme.credit.common.presentation

import android.os.Parcel
import android.os.Parcelable

enum class BalanceType : Parcelable {
    REMAINING, LIMIT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<BalanceType> {
        override fun createFromParcel(parcel: Parcel): BalanceType {
            // Reads back the constant name that writeToParcel stored. Renaming a constant breaks
            // Parcels that were written under the old name, and a null string throws.
            return BalanceType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BalanceType?> {
            return arrayOfNulls(size)
        }
    }
}
