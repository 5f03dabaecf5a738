/*
 * Wraps an account's transfer options so they can be parceled as one value and stored as one
 * column.
 */
package ru.calrerel.dbosme.core.data.database.entity

import android.os.Parcel
import android.os.Parcelable

class TransfersList(val list: List<AccountTransferInfo>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items to read. For example, two
        // items are written as 2, then each item's fields.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransfersList> {
        override fun createFromParcel(parcel: Parcel): TransfersList {
            val count = parcel.readInt()
            // Presizing with the count avoids regrowth while the items are read.
            val list = ArrayList<AccountTransferInfo>(count)
            for (i in 0 until count) {
                list.add(AccountTransferInfo.CREATOR.createFromParcel(parcel))
            }
            return TransfersList(list)
        }

        override fun newArray(size: Int): Array<TransfersList?> {
            return arrayOfNulls(size)
        }
    }
}
