/*
 * Wraps a card id and card system and parcels them as two strings in a fixed order.
 */
package ru.calrerel.dbosme.virtualcard.domain.model

import android.os.Parcel
import android.os.Parcelable

data class VirtualCardPinCodeData(val cardId: String, val cardSystem: String) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<VirtualCardPinCodeData> {
        override fun createFromParcel(parcel: Parcel): VirtualCardPinCodeData {
            return VirtualCardPinCodeData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VirtualCardPinCodeData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: cardId first, then
        // cardSystem.
        parcel.writeString(cardId)
        parcel.writeString(cardSystem)
    }
}
