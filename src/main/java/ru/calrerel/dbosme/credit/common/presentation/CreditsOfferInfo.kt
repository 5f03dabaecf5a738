/*
 * Carries an offer's metrics value, product id and product name between screens as a Parcelable,
 * and any of the three may be null.
 */
package ru.calrerel.dbosme.credit.common.presentation

import android.os.Parcel
import android.os.Parcelable

class CreditsOfferInfo(
    val eventMetricsValue: String?,
    val productId: String?,
    val productName: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventMetricsValue)
        dest.writeString(productId)
        dest.writeString(productName)
    }

    companion object CREATOR : Parcelable.Creator<CreditsOfferInfo> {
        /**
         * Reads the strings in the same order writeToParcel writes them. Changing one order
         * without the other silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel) = CreditsOfferInfo(
            eventMetricsValue = parcel.readString(),
            productId = parcel.readString(),
            productName = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<CreditsOfferInfo>(size)
    }
}
