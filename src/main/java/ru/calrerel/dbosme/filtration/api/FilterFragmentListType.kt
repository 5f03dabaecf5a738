/*
 * Kinds of list a filter screen serves. The value is parceled as its constant name and restored
 * with valueOf, so renaming a constant breaks restoring older parcels. A null string throws
 * through !!.
 */
package ru.calrerel.dbosme.filtration.api

import android.os.Parcel
import android.os.Parcelable

enum class FilterFragmentListType : Parcelable {
    FILTER,
    STATEMENT,
    CORP,
    CURRENCY_EXCHANGE_HISTORY,
    SBP,
    SBP_B2B;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object CREATOR : Parcelable.Creator<FilterFragmentListType> {
        override fun createFromParcel(source: Parcel): FilterFragmentListType {
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterFragmentListType?> = arrayOfNulls(size)
    }
}
