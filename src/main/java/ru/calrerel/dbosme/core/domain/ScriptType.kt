/*
 * Lists payment script kinds, each carrying an integer type code, and parcels them by constant
 * name.
 */
package ru.calrerel.dbosme.core.domain

import android.os.Parcel
import android.os.Parcelable

enum class ScriptType(val type: Int) : Parcelable {
    TRANSFER(2),
    PAYMENT(1),
    TAX_PAYMENT(3),
    TEST(0);

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScriptType> {
            // Restores by the name written in writeToParcel, so the integer type never passes
            // through the parcel.
            override fun createFromParcel(parcel: Parcel) =
                ScriptType.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) =
                arrayOfNulls<ScriptType?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }
}
