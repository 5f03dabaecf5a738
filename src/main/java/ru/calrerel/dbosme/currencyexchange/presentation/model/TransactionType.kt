/*
 * Exchange direction, SELL or BUY, where conjugated returns the opposite constant. It is parcelled
 * as the constant's name and restored with valueOf.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import android.os.Parcel
import android.os.Parcelable

enum class TransactionType: Parcelable {
    SELL {
        override val conjugated: TransactionType
            get() = BUY
    },
    BUY {
        override val conjugated: TransactionType
            get() = SELL
    };

    abstract val conjugated: TransactionType

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<TransactionType> {
        /**
         * Throws if the read string is null or is not a constant name.
         */
        override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<TransactionType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionType> = Creator()
    }
}
