/*
 * Wraps a card id and tid and parcels them as two strings in a fixed order.
 */
package ru.calrerel.dbosme.virtualcard.domain.model

import android.os.Parcel
import android.os.Parcelable

data class VirtualCardRequisitesData(val cardId: String, val tid: String) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<VirtualCardRequisitesData> {
        override fun createFromParcel(parcel: Parcel): VirtualCardRequisitesData {
            return VirtualCardRequisitesData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VirtualCardRequisitesData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: cardId first, then tid.
        parcel.writeString(cardId)
        parcel.writeString(tid)
    }
}
