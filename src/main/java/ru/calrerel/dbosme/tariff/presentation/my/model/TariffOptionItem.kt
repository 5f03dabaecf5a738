/*
 * Wraps a single description string as a parcelable item; writeToParcel stores it and CREATOR
 * rebuilds the item through the private parcel constructor.
 */
package ru.calrerel.dbosme.tariff.presentation.my.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.tariff.api.ItemParcelable

data class TariffOptionItem(
    val description: String
) : ItemParcelable() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<TariffOptionItem> {
        override fun createFromParcel(parcel: Parcel): TariffOptionItem {
            return TariffOptionItem(parcel)
        }

        override fun newArray(size: Int): Array<TariffOptionItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Mirrors the single write in writeToParcel; !! throws if the parcel yields a null string
     * here.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)
}
