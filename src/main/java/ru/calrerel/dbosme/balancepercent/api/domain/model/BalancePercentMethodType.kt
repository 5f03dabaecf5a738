/*
 * Two-value operation kind that goes into a Parcel as its constant name and is read back by name
 * lookup.
 */
package ru.calrerel.dbosme.balancepercent.api.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class BalancePercentMethodType : Parcelable {
    Activate,
    Deactivate;

    override fun describeContents(): Int = 0

    /**
     * Renaming a constant breaks reading of any parcel that still holds the old name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BalancePercentMethodType> =
            object : Parcelable.Creator<BalancePercentMethodType> {
                override fun createFromParcel(source: Parcel): BalancePercentMethodType {
                    // An unknown name makes valueOf throw, and a null string makes the !! throw.
                    return valueOf(source.readString()!!)
                }

                override fun newArray(size: Int): Array<BalancePercentMethodType?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
