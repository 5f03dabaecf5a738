/*
 * Lists the kinds of selection items, each with an int code, and parcels a kind by its constant
 * name rather than by that code.
 */
package ru.calrerel.dbosme.select.api.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Типы возможных Selectable
 */
enum class SelectableType(val type: Int) : Parcelable {
    ACCOUNT(1),
    DICTIONARY_PRIORITY(2),
    DICTIONARY_TAX_STATUS(3),
    DICTIONARY_BCC(4),
    DICTIONARY_BASIS(5),
    DICTIONARY_BANK_CODE(6),
    DICTIONARY_INCOME_CODE(7),
    DICTIONARY_INN(8),
    DICTIONARY_INN_BILL(9);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelectableType> {
        /**
         * valueOf throws when the stored name matches no constant, and !! throws when the string
         * read is null.
         */
        override fun createFromParcel(parcel: Parcel): SelectableType = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<SelectableType?> = arrayOfNulls(size)
    }
}
