/*
 * Lists the kinds of empty-result screen and parcels each constant as its name string, just as
 * ButtonStyle does.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable

enum class EmptyScreenResultType : Parcelable {
    NO_CONNECTION, NOTHING_FOUND, EMPTY_RESULT, SOMETHING_WENT_WRONG;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmptyScreenResultType> {
        override fun createFromParcel(parcel: Parcel): EmptyScreenResultType {
            // Restores the constant from the name writeToParcel stored; a missing string fails the
            // !! check, and a name matching no constant makes valueOf throw.
            return EmptyScreenResultType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EmptyScreenResultType?> {
            return arrayOfNulls(size)
        }
    }
}
