/*
 * Reasons a filter screen can be opened for analytics. It is parceled as the constant's name and
 * restored with valueOf, so a renamed constant fails to restore. A null string throws through !!.
 */
package ru.calrerel.dbosme.filtration.api

import android.os.Parcel
import android.os.Parcelable

enum class AnalyticsFilterSource : Parcelable {
    ACCOUNT,
    CORP_CARDS,
    VIRTUAL_CARD,
    SBP;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AnalyticsFilterSource> {
        override fun createFromParcel(source: Parcel): AnalyticsFilterSource =
            valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<AnalyticsFilterSource?> = arrayOfNulls(size)
    }
}
