/*
 * Wraps a single url string as a parcelable list item; writeToParcel stores it and CREATOR
 * rebuilds the item through the private parcel constructor.
 */
package ru.calrerel.dbosme.tariff.presentation.my.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.tariff.api.ItemParcelable

data class TariffDetailsItem(
    val url: String
) : ItemParcelable() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<TariffDetailsItem> {
        override fun createFromParcel(parcel: Parcel): TariffDetailsItem {
            return TariffDetailsItem(parcel)
        }

        override fun newArray(size: Int): Array<TariffDetailsItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The read must mirror writeToParcel, and the !! throws if the parcel yields a null string
     * here.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)
}
