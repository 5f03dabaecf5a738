/*
 * QR code types, each with a string code, made Parcelable so that a type can be passed between
 * Android components.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class QrTypeList(val code: String) : Parcelable {
    UNIVERSAL("0"),
    MULTIPLE("01"),
    SINGLE("02");

    companion object CREATOR : Parcelable.Creator<QrTypeList> {
        override fun createFromParcel(parcel: Parcel): QrTypeList {
            // Reads back the enum name that writeToParcel writes, not the code; a null or unknown
            // string throws.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QrTypeList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
