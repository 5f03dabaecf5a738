/*
 * Adapter item that can pass through a Parcel but carries no fields, and createFromParcel always
 * returns a plain ItemParcelable, never a subclass.
 */
package ru.calrerel.dbosme.tariff.api

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.framework.base.adapter.Item

open class ItemParcelable() : Item, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    companion object CREATOR : Parcelable.Creator<ItemParcelable> {
        override fun createFromParcel(parcel: Parcel): ItemParcelable {
            // This read mirrors the single writeInt in writeToParcel, which keeps the parcel
            // position aligned for any data written after it.
            parcel.readInt()
            return ItemParcelable()
        }

        override fun newArray(size: Int): Array<ItemParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
