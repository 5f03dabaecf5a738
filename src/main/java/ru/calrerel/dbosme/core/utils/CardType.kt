/*
 * Lists the brands CardHelper.getCardType can return, each with a display name (empty for
 * UNKNOWN). Each brand is parcelled as its constant name and restored with valueOf.
 */
package ru.calrerel.dbosme.core.utils

import android.os.Parcel
import android.os.Parcelable

enum class CardType(val cardName: String) : Parcelable {
    VISA("Visa"), MASTERCARD("Mastercard"), MAESTRO("Maestro"), MIR("Mir"), UNION_PAY("Union Pay"), UNKNOWN("");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CardType> {
        override fun createFromParcel(parcel: Parcel): CardType {
            // Throws if the parcel holds null or a string that is not a constant name, so the
            // writer and the reader must agree on the enum's names.
            return CardType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardType?> {
            return arrayOfNulls(size)
        }
    }
}
