/*
 * Carries the data a virtual card issue screen needs: the card type, the card systems, the
 * accounts that can be used, and the holder's full name, all in a Parcelable form. Each list is
 * parcelled as a count followed by the items in order, and the reading constructor must follow the
 * same sequence as writeToParcel.
 */
package ru.calrerel.dbosme.virtualcard.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class VirtualCardProcessingData(
    val cardTypeCode: String,
    val cardTypeName: String,
    val cardSystems: List<VirtualCardSystem>,
    val availableAccounts: List<VirtualCardAvailableAccount>,
    val fio: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds the lists by first reading a count and then creating that many items, for example a
     * count of 2 followed by two encoded items.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<VirtualCardSystem>().apply {
            val count = parcel.readInt()
            repeat(count) {
                // Uses the kotlinx.parcelize creator lookup for VirtualCardSystem. No class name
                // is written for each item, so the type is fixed here.
                add(parcelableCreator<VirtualCardSystem>().createFromParcel(parcel))
            }
        },
        mutableListOf<VirtualCardAvailableAccount>().apply {
            val count = parcel.readInt()
            repeat(count) {
                add(VirtualCardAvailableAccount.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
    )

    /**
     * Writes each item's fields directly through its own writeToParcel, with no type marker, so
     * only this class's constructor can read the items back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardTypeCode)
        parcel.writeString(cardTypeName)
        // The size prefix lets the reader know how many items to read. An empty list writes only
        // 0.
        parcel.writeInt(cardSystems.size)
        cardSystems.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(availableAccounts.size)
        availableAccounts.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(fio)
    }

    companion object CREATOR : Parcelable.Creator<VirtualCardProcessingData> {
        override fun createFromParcel(parcel: Parcel): VirtualCardProcessingData {
            return VirtualCardProcessingData(parcel)
        }

        override fun newArray(size: Int): Array<VirtualCardProcessingData?> {
            return arrayOfNulls(size)
        }
    }
}
