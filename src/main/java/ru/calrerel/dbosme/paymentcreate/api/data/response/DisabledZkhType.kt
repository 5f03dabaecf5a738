/*
 * Singleton ZkhType built from empty strings, zero and false. It is made Parcelable by writing one
 * int and reading that int back, which returns the same instance.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import android.os.Parcel
import android.os.Parcelable

object DisabledZkhType : ZkhType("", "", "", 0, false) {

    @JvmField
    val CREATOR = object : Parcelable.Creator<DisabledZkhType> {
        override fun createFromParcel(parcel: Parcel): DisabledZkhType {
            // Marker written by writeToParcel; the singleton carries no state
            parcel.readInt()
            // Returns the object itself, so every unparcelled value is === DisabledZkhType.
            return DisabledZkhType
        }

        override fun newArray(size: Int): Array<DisabledZkhType?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
