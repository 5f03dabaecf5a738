/*
 * Holds a ZkhType read by Gson from keys such as zkhType and zkhIdSymbNum, and lets it travel
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * five fields in the same order, because a Parcel is read back by position.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class ZkhType(
    @SerializedName("zkhType") val type: String?,
    @SerializedName("zkhTypeName") val description: String?,
    @SerializedName("hint") val hint: String?,
    @SerializedName("zkhIdSymbNum") val requiredIdLength: Int,
    @SerializedName("needPeriod") val isPeriodRequired: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(hint)
        parcel.writeInt(requiredIdLength)
        // isPeriodRequired is stored as an Int: true is written as 1, and createFromParcel reads
        // any nonzero value back as true.
        parcel.writeInt(if (isPeriodRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR puts its instance in a static CREATOR field, which Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ZkhType> {
        override fun createFromParcel(parcel: Parcel): ZkhType {
            return ZkhType(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ZkhType?> {
            return arrayOfNulls(size)
        }
    }
}
