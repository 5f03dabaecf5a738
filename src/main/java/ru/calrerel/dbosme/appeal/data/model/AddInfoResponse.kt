/*
 * Holds one additional-info entry that Gson fills from the JSON keys in the SerializedName
 * annotations. It is made Parcelable by hand so it can be passed between Android components.
 * writeToParcel and createFromParcel must handle the ten fields in the same order, because a
 * Parcel is read back by position.
 */
package ru.calrerel.dbosme.appeal.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.appeal.api.data.AddInfo

data class AddInfoResponse(
    @SerializedName("title") override val title: String,
    @SerializedName("description") override val description: String,
    @SerializedName("hasApplication") override val hasApplication: Boolean,
    @SerializedName("applicationName") override val applicationName: String,
    @SerializedName("applicationDesc") override val applicationDesc: String,
    @SerializedName("buttonName") override val buttonName: String,
    @SerializedName("topicId") override val topicId: String,
    @SerializedName("docUrl") override val docUrl: String,
    @SerializedName("docUrlType") override val docUrlType: String,
    @SerializedName("docUrlName") override val docUrlName: String
) : AddInfo, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the argument order in createFromParcel. hasApplication is stored as
     * an int, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(if (hasApplication) 1 else 0)
        parcel.writeString(applicationName)
        parcel.writeString(applicationDesc)
        parcel.writeString(buttonName)
        parcel.writeString(topicId)
        parcel.writeString(docUrl)
        parcel.writeString(docUrlType)
        parcel.writeString(docUrlName)
    }

    /**
     * The companion is named CREATOR so it compiles to the static CREATOR field that Android looks
     * up to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<AddInfoResponse> {
        override fun createFromParcel(parcel: Parcel): AddInfoResponse =
            AddInfoResponse(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AddInfoResponse?> =
            arrayOfNulls(size)
    }
}
