/*
 * Parcels an account's type and number as two strings, and createFromParcel reads them back.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcel
import android.os.Parcelable

class AccountInfoEntity(
    val type: String,
    val number: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(number)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AccountInfoEntity> {
        /**
         * Reading must follow writeToParcel's order: type first, then number.
         */
        override fun createFromParcel(parcel: Parcel): AccountInfoEntity =
            AccountInfoEntity(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<AccountInfoEntity?> = arrayOfNulls(size)
    }
}
