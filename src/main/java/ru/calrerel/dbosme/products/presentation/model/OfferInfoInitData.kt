/*
 * Carries the data for opening an offer (offer id, optional product id, product name and an
 * incoming reaction) and implements Parcelable by hand. The Parcel constructor reads fields in the
 * same order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package ru.calrerel.dbosme.products.presentation.model

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class OfferInfoInitData(
    val offerId: String = emptyString(),
    val productId: String? = null,
    val productName: String,
    val incomingReaction: ReactionIncomingEntity
) : Parcelable {
    /**
     * A null offerId or productName becomes emptyString(), while productId stays nullable. The
     * cast throws if the parcel holds no ReactionIncomingEntity.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: emptyString(),
        parcel.readString(),
        parcel.readString() ?: emptyString(),
        parcel.readParcelable(OfferInfoInitData::class.java.classLoader) as ReactionIncomingEntity
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerId)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeParcelable(incomingReaction, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferInfoInitData> {
        override fun createFromParcel(parcel: Parcel): OfferInfoInitData {
            return OfferInfoInitData(parcel)
        }

        override fun newArray(size: Int): Array<OfferInfoInitData?> {
            return arrayOfNulls(size)
        }
    }
}
