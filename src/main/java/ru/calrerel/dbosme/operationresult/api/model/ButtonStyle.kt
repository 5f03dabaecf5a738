/*
 * Names the visual styles a button can take and parcels each constant as its name string.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable

enum class ButtonStyle : Parcelable {
    PRIMARY, SECONDARY, GHOST_LIGHT, GHOST_DARK;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonStyle> {
        override fun createFromParcel(parcel: Parcel): ButtonStyle {
            // Looks the constant up by its stored name, so renaming a constant breaks old parcels;
            // an unknown name makes valueOf throw, and a null string fails the !! check.
            return ButtonStyle.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ButtonStyle?> {
            return arrayOfNulls(size)
        }
    }
}
