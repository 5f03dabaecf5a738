/*
 * Describes one attached document for display and passes it between Android components as a
 * Parcel. Besides file data such as MIME type, sizes and URI, it holds a success flag and color
 * and drawable resource ids. writeToParcel and Creator.createFromParcel must list the eleven
 * fields in the same order.
 */
package ru.calrerel.dbosme.appeal.api.presentation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class AppealAttachDocumentModel(
    val format: String,
    val fileMimeType: String,
    val title: String,
    val size: String,
    val sizeInBytes: Int,
    val uri: String,
    val description: String,
    val statusSuccess: Boolean,
    @ColorRes val background: Int,
    @ColorRes val descriptionTextColor: Int,
    @DrawableRes val fileIcon: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(format)
            writeString(fileMimeType)
            writeString(title)
            writeString(size)
            writeInt(sizeInBytes)
            writeString(uri)
            writeString(description)
            // The flag is written as 1 or 0, and createFromParcel reads any nonzero int as true.
            writeInt(if (statusSuccess) 1 else 0)
            writeInt(background)
            writeInt(descriptionTextColor)
            writeInt(fileIcon)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AppealAttachDocumentModel> {
        override fun createFromParcel(parcel: Parcel): AppealAttachDocumentModel {
            // Reads fields in write order. Each !! throws if a string field was written as null,
            // and the resource ids come back as plain ints.
            return AppealAttachDocumentModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AppealAttachDocumentModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppealAttachDocumentModel> = Creator()
    }
}
