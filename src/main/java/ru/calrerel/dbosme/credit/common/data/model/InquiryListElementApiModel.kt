/*
 * Holds one loan inquiry read by Gson from JSON, with the JSON key term mapped to months, plus its
 * product, status and attached documents, and makes it parcelable. Product and status go through
 * writeParcelable, which stores their class name, so reading them needs a class loader. Documents
 * are written as a count followed by each document's own fields inline, and are read back with
 * InquiryDocumentApiModel.createFromParcel. The Parcel constructor must read in exactly the order
 * writeToParcel writes.
 */
package ru.calrerel.dbosme.credit.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.ArrayList
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

class InquiryListElementApiModel(
    @SerializedName("inquiryId") override val inquiryId: String,
    @SerializedName("product") override val product: OfferProduct,
    @SerializedName("term") override val months: Int,
    @SerializedName("rate") override val rate: BigDecimal,
    @SerializedName("amount") override val amount: BigDecimal,
    @SerializedName("accountNum") override val accountNum: String,
    @SerializedName("status") override val status: InquiryStatus,
    @SerializedName("documents") override val documents: List<InquiryDocumentApiModel>
) : InquiryListElement, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(InquiryListElementApiModel::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!,
        parcel.readParcelable(InquiryListElementApiModel::class.java.classLoader)!!,
        parcel.readInt().let { size ->
            ArrayList<InquiryDocumentApiModel>(size).apply {
                for (i in 0 until size) {
                    add(InquiryDocumentApiModel.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inquiryId)
        dest.writeParcelable(product, flags)
        dest.writeInt(months)
        dest.writeSerializable(rate)
        dest.writeSerializable(amount)
        dest.writeString(accountNum)
        dest.writeParcelable(status, flags)
        // The size goes first so that the reader knows how many documents follow.
        dest.writeInt(documents.size)
        for (document in documents) {
            // Writing the document's fields directly stores no class name, so the reader has to
            // call the concrete InquiryDocumentApiModel creator and not readParcelable.
            document.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquiryListElementApiModel> {
        override fun createFromParcel(parcel: Parcel): InquiryListElementApiModel = InquiryListElementApiModel(parcel)
        override fun newArray(size: Int): Array<InquiryListElementApiModel?> = arrayOfNulls(size)
    }
}
