/*
 * Pairs a payment document id with its hash; Gson serializes it inside PreSignDocsRequest, and
 * Parcelable lets it be passed between Android components.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StatusSavePayRuDocUi(
    @SerializedName("documentId")
    val documentId: String,
    @SerializedName("hash")
    val hash: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentId)
        dest.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<StatusSavePayRuDocUi> {
                // Reads documentId and then hash, the order writeToParcel writes them; a null
                // string in the parcel makes the non-null assertion throw.
                override fun createFromParcel(parcel: Parcel): StatusSavePayRuDocUi =
                    StatusSavePayRuDocUi(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<StatusSavePayRuDocUi?> = arrayOfNulls(size)
            }
    }
}
