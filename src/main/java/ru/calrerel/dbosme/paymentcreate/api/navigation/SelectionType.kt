/*
 * Lists the kinds of field a selection screen can fill, parcelled by constant name.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

import android.os.Parcel
import android.os.Parcelable

enum class SelectionType: Parcelable {
    PRIORITY,
    TAX_STATUS,
    TAX_BASIS,
    BCC,
    CODE_INCOME,
    BANK_CODE,
    ACCOUNT,
    INN,
    ;


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Because the name is stored instead of the ordinal, reordering the constants does not
        // change how a parcel is read back.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectionType> {
            override fun createFromParcel(parcel: Parcel): SelectionType {
                // Throws IllegalArgumentException for an unknown name and NullPointerException for
                // a null string.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SelectionType?> {
                return arrayOfNulls(size)
            }
        }

    }

}
