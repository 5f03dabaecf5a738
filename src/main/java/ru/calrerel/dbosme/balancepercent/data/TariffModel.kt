/*
 * Bundles a tariff name with its item list as a Parcelable. It writes the name, then the item
 * count, then each item, and CREATOR reads them back in that order.
 */
package ru.calrerel.dbosme.balancepercent.data

import android.os.Parcelable.Creator
import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.tariff.api.ItemParcelable

class TariffModel(
    val name: String,
    val list: List<ItemParcelable>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
        // The size prefix lets createFromParcel loop exactly that many times.
        parcel.writeInt(list.size)
        for (item in list) {
            parcel.writeParcelable(item, i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<TariffModel> = object : Creator<TariffModel> {
            override fun createFromParcel(parcel: Parcel): TariffModel {
                return TariffModel(
                    parcel.readString()!!,
                    ArrayList<ItemParcelable>().apply {
                        // The count read here must match what writeToParcel wrote, otherwise later
                        // reads shift. Items are loaded with TariffModel's class loader.
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable(TariffModel::class.java.classLoader)!!)
                        }
                    })
            }

            override fun newArray(i: Int): Array<TariffModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
