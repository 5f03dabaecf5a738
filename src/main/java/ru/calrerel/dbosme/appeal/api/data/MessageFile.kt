/*
 * Describes one attachment that Gson maps from fileId, fileName, fileType and fileSize. It also
 * has a mutable isDownloading flag with no SerializedName, which defaults to false. It is
 * parcelled inside Message, so its write order and read order must stay identical.
 */
package ru.calrerel.dbosme.appeal.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageFile(
    @SerializedName("fileId") val fileId: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fileType") val fileType: String,
    @SerializedName("fileSize") val fileSize: Int?,
    var isDownloading: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(fileName)
        dest.writeString(fileType)
        // A null fileSize writes a single 0, and 512 writes 1 then 512, matching the conditional
        // read in createFromParcel.
        if (fileSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileSize)
        }
        // isDownloading is parcelled as well, so the flag survives a Parcel round trip.
        dest.writeInt(if (isDownloading) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MessageFile> {
        override fun createFromParcel(source: Parcel): MessageFile {
            val fileId = source.readString()!!
            val fileName = source.readString()!!
            val fileType = source.readString()!!
            val fileSize = if (source.readInt() == 0) null else source.readInt()
            val isDownloading = source.readInt() != 0
            return MessageFile(fileId, fileName, fileType, fileSize, isDownloading)
        }

        override fun newArray(size: Int): Array<MessageFile?> {
            return arrayOfNulls(size)
        }
    }
}
