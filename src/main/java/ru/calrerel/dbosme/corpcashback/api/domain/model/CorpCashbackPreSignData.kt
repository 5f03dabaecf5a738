/*
 * Carries the card id and operation type into a Parcel as two strings.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

import android.os.Parcel
import android.os.Parcelable

class CorpCashbackPreSignData(
    val cardId: String,
    val method: CorpCashbackMethodType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        // The enum is written by name, not by value, so "ACTIVATE" round-trips through valueOf,
        // while "Activate" would throw.
        parcel.writeString(method.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorpCashbackPreSignData> = object : Parcelable.Creator<CorpCashbackPreSignData> {
            override fun createFromParcel(parcel: Parcel): CorpCashbackPreSignData {
                // Reads must follow the write order, card id first and then method name, or
                // valueOf gets the card id.
                return CorpCashbackPreSignData(parcel.readString()!!, CorpCashbackMethodType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<CorpCashbackPreSignData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
