/*
 * Holds one appeal topic parsed by Gson and implements Parcelable by hand, so it can be passed
 * through Android bundles. writeToParcel and CREATOR must use the same field order, because the
 * parcel stores no field names.
 */
package ru.calrerel.dbosme.appeal.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Модель ответа с одним типом обращений
 */
data class AppealTypeResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName(value = "help", alternate = ["description"])
    val description: String,
    @SerializedName("priority")
    val priority: Int = 0,
    @SerializedName("refAvail")
    val refAvail: Boolean,
    @SerializedName("deliveryMethods")
    val deliveryMethods: List<DeliveryMethod>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppealTypeResponse> {
            // Reads the fields back in the order they were written, and readString()!! throws if a
            // string slot held null.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                AppealTypeResponse(
                    readString()!!, readString()!!, readString()!!, readInt(), readInt() != 0,
                    if (readInt() == 0) null else ArrayList<DeliveryMethod>().apply {
                        // readInt() is evaluated once to build the range, so it reads the list
                        // size that follows the presence flag.
                        for (i in 0 until readInt()) {
                            add(DeliveryMethod.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<AppealTypeResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(title)
        writeString(description)
        writeInt(priority)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        writeInt(if (refAvail) 1 else 0)
        // A leading 0 or 1 flag tells null apart from an empty list: null writes 0, and two
        // methods write 1, 2, then both entries.
        if (deliveryMethods == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(deliveryMethods.size)
            deliveryMethods.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
