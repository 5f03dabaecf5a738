/*
 * Packs an appeal type, message text, attached documents and an optional reply id into a Parcel so
 * they can pass between Android components. writeToParcel and Creator.createFromParcel must handle
 * the same fields in the same order, with each document's fields written inline after a count.
 */
package ru.calrerel.dbosme.appeal.api.domain

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel

data class AppealAttachFileToPresign(
    var appealType: String,
    var message: String,
    var listOfFiles: List<AppealAttachDocumentModel>,
    var replyMessageId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(appealType)
            writeString(message)
            // The count tells createFromParcel how many inline document records follow, so an
            // empty list writes 0.
            writeInt(listOfFiles.size)
            listOfFiles.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeString(replyMessageId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AppealAttachFileToPresign> {
        override fun createFromParcel(parcel: Parcel): AppealAttachFileToPresign {
            // The first two strings use !!, so a null written there makes reading throw, and only
            // replyMessageId may come back null.
            return AppealAttachFileToPresign(
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<AppealAttachDocumentModel>().apply {
                    repeat(parcel.readInt()) {
                        add(AppealAttachDocumentModel.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppealAttachFileToPresign?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppealAttachFileToPresign> = Creator()
    }
}
