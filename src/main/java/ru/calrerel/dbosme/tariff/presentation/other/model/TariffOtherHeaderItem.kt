/*
 * Holds a name and two sum strings as an adapter Item that can be sent through a Parcel.
 * writeToParcel writes the three strings in field order, and CREATOR rebuilds the item through the
 * private constructor.
 */
package ru.calrerel.dbosme.tariff.presentation.other.model

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.framework.base.adapter.Item

data class TariffOtherHeaderItem(
    val name: String,
    val sumMonth: String,
    val sumOneTime: String
) : Item, Parcelable {
    companion object CREATOR : Parcelable.Creator<TariffOtherHeaderItem> {
        override fun createFromParcel(source: Parcel): TariffOtherHeaderItem {
            return TariffOtherHeaderItem(source)
        }

        override fun newArray(size: Int): Array<TariffOtherHeaderItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. A null read here throws instead of
     * building an item with a null field.
     */
    private constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(sumMonth)
        dest.writeString(sumOneTime)
    }
}
