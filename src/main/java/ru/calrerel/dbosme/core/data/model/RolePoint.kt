/*
 * Parcelable holder for one nullable point text. RoleDesc writes and reads each point inline in
 * its own parcel, so writeToParcel and the Parcel constructor must each handle exactly one string.
 */
package ru.calrerel.dbosme.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RolePoint(
    @SerializedName("text")
    val text: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        text = parcel.readString()) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RolePoint> {

            // RoleDesc calls this once for each point it counted.
            override fun createFromParcel(parcel: Parcel) = RolePoint(parcel)
            override fun newArray(size: Int): Array<RolePoint?> = arrayOfNulls(size)
        }
    }
}
