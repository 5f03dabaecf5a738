/*
 * Holds onboarding identifiers parsed by Gson, which also accepts onboardId and onboardType as
 * JSON names, and can be written to a Parcel.
 */
package ru.calrerel.dbosme.core.storage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OnboardData(
    @SerializedName(value = "id", alternate = ["onboardId"]) val id: String? = "",
    @SerializedName(value = "type", alternate = ["onboardType"]) val type: String? = "",
    @SerializedName(value = "pageId") val pageId: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, because a Parcel returns
     * values by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.type)
        parcel.writeString(this.pageId)
    }

    class Creator : Parcelable.Creator<OnboardData> {
        override fun createFromParcel(parcel: Parcel) = OnboardData(
            id = parcel.readString(),
            type = parcel.readString(),
            pageId = parcel.readString()
        )


        override fun newArray(size: Int): Array<OnboardData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
