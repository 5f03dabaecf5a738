/*
 * An account row made Parcelable by hand so it can travel between Android components.
 * writeToParcel and Creator.createFromParcel must keep one field order (number, amount, currency,
 * typeTitle). CREATOR is exposed as a static field through @JvmField, which is where Android looks
 * for it.
 */
package ru.calrerel.dbosme.accounts.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class AccountModel(val number: String, val amount: Double, val currency: String, val typeTitle: String) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.number)
        parcel.writeDouble(this.amount)
        parcel.writeString(this.currency)
        parcel.writeString(this.typeTitle)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountModel> {
        override fun createFromParcel(parcel: Parcel): AccountModel {
            // The casts to String throw if a null string is read, so every written string must be
            // non-null.
            return AccountModel(
                parcel.readString() as String,
                parcel.readDouble(),
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<AccountModel?> {
            return arrayOfNulls<AccountModel>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountModel> = Creator()
    }
}
