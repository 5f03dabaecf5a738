/*
 * Lists the requisites screen variants and makes them Parcelable. Writing stores the constant's
 * name as a string, and reading restores it through valueOf.
 */
package ru.calrerel.dbosme.requisites.api.model

import android.os.Parcel
import android.os.Parcelable

enum class RequisitesScreenType : Parcelable {
    REQUISITES,
    DEPOSIT,
    DEPOSIT_ACCOUNT_REQUISITES,
    CURRENCY;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class Creator : Parcelable.Creator<RequisitesScreenType> {
        // Renaming a constant breaks parcels written under the old name, because valueOf throws
        // IllegalArgumentException.
        override fun createFromParcel(parcel: Parcel) = RequisitesScreenType.valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<RequisitesScreenType?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequisitesScreenType> = Creator()
    }
}
