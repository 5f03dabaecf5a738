/*
 * Link with id, url and urlType strings, filled by Gson from the matching keys and parcelable so
 * it can travel inside ProductEntity's parcel.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductLink(
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("urlType")
    val urlType: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Written in this fixed order with no header. The parcel constructor reads the same order and
     * throws through !! on any null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(urlType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductLink> {
        override fun createFromParcel(parcel: Parcel) = ProductLink(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ProductLink>(size)
    }
}
