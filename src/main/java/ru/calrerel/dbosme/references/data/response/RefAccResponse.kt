/*
 * Represents one account type option from the JSON response and carries it through a Parcel as
 * three strings in declaration order.
 */
package ru.calrerel.dbosme.references.data.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.references.api.domain.model.RefAcc

class RefAccResponse(
    @SerializedName("refAccTypeCode") override val refAccTypeCode: String,
    @SerializedName("refAccTypeName") override val refAccTypeName: String,
    @SerializedName("refAccTypeDesc") override val refAccTypeDesc: String
) : RefAcc, Parcelable {
    /**
     * Reads the strings in write order; !! throws if any of them is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * toString returns only refAccTypeName, so any string form shows just the name.
     */
    override fun toString(): String = refAccTypeName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refAccTypeCode)
        parcel.writeString(refAccTypeName)
        parcel.writeString(refAccTypeDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BankRefResponse calls this CREATOR directly to rebuild each account type item.
     */
    companion object CREATOR : Parcelable.Creator<RefAccResponse> {
        override fun createFromParcel(parcel: Parcel): RefAccResponse = RefAccResponse(parcel)

        override fun newArray(size: Int): Array<RefAccResponse?> = arrayOfNulls(size)
    }
}
