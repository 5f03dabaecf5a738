/*
 * Carries the documents listed for SMS confirmation plus a commission string, with hand-written
 * Parcelable code.
 */
package ru.calrerel.dbosme.smsconfirm.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class SignDocumentsModel(
    val smsDocumentsList: List<SmsDocument>,
    val comission: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(smsDocumentsList.size)
        smsDocumentsList.forEach {
            // Writes each document's fields inline rather than via writeParcelable, so no class
            // name is stored and reading must use SmsDocument's creator directly.
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(comission)
    }

    companion object CREATOR : Parcelable.Creator<SignDocumentsModel> {
        override fun createFromParcel(parcel: Parcel): SignDocumentsModel {
            val size = parcel.readInt()
            val list = mutableListOf<SmsDocument>()
            repeat(size) {
                // Uses SmsDocument's generated creator to read each entry in write order; a size
                // of zero gives an empty list.
                list.add(parcelableCreator<SmsDocument>().createFromParcel(parcel))
            }

            val comission = parcel.readString()!!

            return SignDocumentsModel(
                smsDocumentsList = list,
                comission = comission
            )
        }

        override fun newArray(size: Int): Array<SignDocumentsModel?> {
            return arrayOfNulls(size)
        }
    }
}
