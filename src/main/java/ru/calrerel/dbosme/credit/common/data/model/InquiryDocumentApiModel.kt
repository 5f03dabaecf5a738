/*
 * Wraps a single document hash string from JSON as an InquiryDocument, and parcels it as that one
 * string.
 */
package ru.calrerel.dbosme.credit.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.credit.api.domain.InquiryDocument

class InquiryDocumentApiModel(
    @SerializedName("hash") override val hash: String
) : InquiryDocument, Parcelable {

    /**
     * Fails with an exception if the string read is null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquiryDocumentApiModel> {
        /**
         * InquiryListElementApiModel also calls this directly to read its nested documents, which
         * are written without a class name.
         */
        override fun createFromParcel(parcel: Parcel): InquiryDocumentApiModel = InquiryDocumentApiModel(parcel)
        override fun newArray(size: Int): Array<InquiryDocumentApiModel?> = arrayOfNulls(size)
    }
}
