/*
 * Represents one urgency option from the JSON response and carries it through a Parcel as three
 * strings in declaration order.
 */
package ru.calrerel.dbosme.references.data.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.references.api.domain.model.Urgency

class UrgencyResponse(
    @SerializedName("urgencyCode") override val urgencyCode: String,
    @SerializedName("urgencyName") override val urgencyName: String,
    @SerializedName("urgencyDesc") override val urgencyDesc: String,
) : Urgency, Parcelable {
    /**
     * Reads the strings in write order; !! throws if any of them is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * toString returns only urgencyName, so any string form shows just the name.
     */
    override fun toString(): String = urgencyName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urgencyCode)
        parcel.writeString(urgencyName)
        parcel.writeString(urgencyDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BankRefResponse calls this CREATOR directly for each urgency item it reads.
     */
    companion object CREATOR : Parcelable.Creator<UrgencyResponse> {
        override fun createFromParcel(parcel: Parcel): UrgencyResponse = UrgencyResponse(parcel)

        override fun newArray(size: Int): Array<UrgencyResponse?> = arrayOfNulls(size)
    }
}
