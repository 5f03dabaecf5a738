/*
 * Holds one account that can be chosen for a virtual card, with display strings derived from its
 * fields. It is made Parcelable by hand, so the field order in writeToParcel and in the Parcel
 * constructor must stay the same.
 */
package ru.calrerel.dbosme.virtualcard.data

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil

data class VirtualCardAvailableAccount(
    val accountNumber: String,
    val typeTitle: String,
    val amount: BigDecimal,
    val currency: String
) : Parcelable {
    /**
     * Recomputed on every read from currency and amount; it is not stored or parcelled.
     */
    val sum: String
        get() {
            return CurrencyUtils.combineWithCurrency(currency, amount)
        }

    /**
     * Joins the type title with the account number after DigitsUtil formats and shortens it.
     */
    val title: String
        get() {
            return "$typeTitle ${DigitsUtil.formatAndCutAccountNumber(accountNumber)}"
        }

    /**
     * Reads in write order: accountNumber, typeTitle, amount, currency. The non-null assertions
     * throw if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(typeTitle)
        // BigDecimal goes through Java serialization, which keeps its exact scale and value.
        parcel.writeSerializable(amount)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find the static creator when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<VirtualCardAvailableAccount> {
        override fun createFromParcel(parcel: Parcel): VirtualCardAvailableAccount {
            return VirtualCardAvailableAccount(parcel)
        }

        override fun newArray(size: Int): Array<VirtualCardAvailableAccount?> {
            return arrayOfNulls(size)
        }
    }
}
