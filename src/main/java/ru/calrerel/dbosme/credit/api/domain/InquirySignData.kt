/*
 * Carries the data needed to sign a credit inquiry and moves it between Android components as a
 * Parcel. writeToParcel and the nested Creator must handle the fields in the same order, because a
 * Parcel is read back by position and not by name. All six fields are nullable, so a missing value
 * is written and read as null.
 */
package ru.calrerel.dbosme.credit.api.domain

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class InquirySignData(
        val product: String?,
        val phoneNumber: String?,
        val inquiryId: String?,
        val agreementId: String?,
        val hash: String?,
        val incomingReaction: ReactionIncomingEntity?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five strings first and the reaction last; createFromParcel reads them back in
     * this exact order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(product)
        parcel.writeString(phoneNumber)
        parcel.writeString(inquiryId)
        parcel.writeString(agreementId)
        parcel.writeString(hash)
        // Passes i through so the nested Parcelable gets the same write flags.
        parcel.writeParcelable(incomingReaction, i)
    }

    class Creator : Parcelable.Creator<InquirySignData> {
        override fun createFromParcel(parcel: Parcel): InquirySignData {
            // Uses this class's loader to find the concrete ReactionIncomingEntity class when
            // reading it back.
            return InquirySignData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(
                            InquirySignData::class.java.classLoader
                    )
            )
        }

        override fun newArray(i: Int): Array<InquirySignData?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InquirySignData> = Creator()
    }
}
