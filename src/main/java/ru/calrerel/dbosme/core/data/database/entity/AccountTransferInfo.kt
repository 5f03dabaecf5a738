/*
 * Describes one transfer option for an account: its script type, whether it is available, and
 * optional in and out flags. It is parceled inside TransfersList and stored as JSON through the
 * same list. Booleans are written as ints, and each nullable flag has a presence marker before it,
 * which createFromParcel reads back in the same order.
 */
package ru.calrerel.dbosme.core.data.database.entity

import android.os.Parcel
import android.os.Parcelable

class AccountTransferInfo(val scriptType: String,
                          val isAvailable: Boolean,
                          val isIn: Boolean?,
                          val isOut: Boolean?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scriptType)
        parcel.writeInt(if (isAvailable) 1 else 0)
        // isIn null writes 0. True writes 1 then 1, and false writes 1 then 0. isOut uses the same
        // encoding.
        if (isIn == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isIn) 1 else 0)
        }
        if (isOut == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOut) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountTransferInfo> {
        override fun createFromParcel(parcel: Parcel): AccountTransferInfo {
            // Each nullable flag reads its marker first, so both reads in one expression must keep
            // this order.
            return AccountTransferInfo(
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AccountTransferInfo?> {
            return arrayOfNulls(size)
        }
    }
}
