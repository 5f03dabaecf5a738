/*
 * Holds a tariff header's id, title, optional monthly sum and description as a parcelable item.
 * writeToParcel writes the four strings in declaration order, and CREATOR rebuilds the item
 * through the private constructor, which reads them back in that same order.
 */
package ru.calrerel.dbosme.tariff.presentation.my.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.tariff.api.ItemParcelable

data class TariffHeaderItem(
    val id: String,
    val title: String,
    val monthSum: String? = null,
    val description: String
) : ItemParcelable() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(monthSum)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<TariffHeaderItem> {
        override fun createFromParcel(parcel: Parcel): TariffHeaderItem {
            return TariffHeaderItem(parcel)
        }

        override fun newArray(size: Int): Array<TariffHeaderItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads follow the write order exactly; only monthSum may come back null, while a null for any
     * of the other three throws because of !!.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    )

}
