/*
 * Describes one way of receiving an answer, read from JSON by Gson and written to parcels by hand.
 * CREATOR and writeToParcel must use the same parcel order: priority, methodCode, methodName,
 * methodDesc.
 */
package ru.calrerel.dbosme.appeal.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * API модель. Способ получения ответа.
 */
data class DeliveryMethod(
    @SerializedName("priority")
    val priority: Int = 0,
    @SerializedName("methodCode")
    val methodCode: String,
    @SerializedName("methodName")
    val methodName: String,
    @SerializedName("methodDesc")
    val methodDesc: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryMethod> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // methodDesc is read without !! because it is the only nullable string.
                DeliveryMethod(
                    readInt(), readString()!!, readString()!!, readString()
                )
            }

            override fun newArray(size: Int): Array<DeliveryMethod?> = arrayOfNulls(size)
        }

    }

    /**
     * The string form is just methodName, so anything that prints the object shows only the name.
     */
    override fun toString(): String {
        return methodName
    }


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(priority)
        writeString(methodCode)
        writeString(methodName)
        writeString(methodDesc)
    }
}
