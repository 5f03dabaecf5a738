/*
 * Lists the two modes a PIN screen can start in and makes them Parcelable. Each constant is
 * written as its name and read back with valueOf.
 */
package ru.calrerel.dbosme.pincode.presentation

import android.os.Parcel
import android.os.Parcelable

enum class LaunchType : Parcelable {
    AUTHENTICATE,
    CONFIRM_FOR_CHANGE;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<LaunchType> {
        /**
         * valueOf throws if the name read from the parcel matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString())

        override fun newArray(size: Int): Array<LaunchType?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LaunchType> = Creator()
    }
}
