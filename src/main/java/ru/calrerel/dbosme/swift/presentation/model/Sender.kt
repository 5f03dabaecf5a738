/*
 * Holds a sender's name, inn, city and address as a Parcelable. The four values are written as
 * strings in field order and read back in that order, so the two methods must stay in step.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Sender(
    val name: String,
    val inn: String,
    val city: String,
    val address: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(inn)
        parcel.writeString(city)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sender> {
        override fun createFromParcel(parcel: Parcel): Sender {
            // requireNotNull throws IllegalArgumentException if any of the four strings reads back
            // as null.
            return Sender(
                name = requireNotNull(parcel.readString()),
                inn = requireNotNull(parcel.readString()),
                city = requireNotNull(parcel.readString()),
                address = requireNotNull(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<Sender?> {
            return arrayOfNulls(size)
        }
    }
}
