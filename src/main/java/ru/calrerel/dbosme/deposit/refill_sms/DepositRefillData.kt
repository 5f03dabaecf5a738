/*
 * Carries the five nullable fields of a deposit refill request across Android component boundaries
 * as a Parcelable. writeToParcel writes the fields in a fixed sequence, and the nested Creator
 * rebuilds the object by reading that same sequence back.
 */
package ru.calrerel.dbosme.deposit.refill_sms

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode

class DepositRefillData(
        val depositId: String?,
        val agreementNumber: String?,
        val amount: BigDecimal?,
        val currency: CurrencyCode?,
        val outAccountNumber: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Parcel is read sequentially, so this write order must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(depositId)
        writeString(agreementNumber)
        // BigDecimal goes through Java serialization, which is why reading it back needs a
        // nullable cast.
        writeSerializable(amount)
        writeParcelable(currency, flags)
        writeString(outAccountNumber)
    }

    class Creator : Parcelable.Creator<DepositRefillData> {

        override fun createFromParcel(source: Parcel): DepositRefillData {
            // Reads in write order; currency is resolved with this class's class loader.
            return DepositRefillData(
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as BigDecimal?,
                    source.readParcelable<CurrencyCode>(DepositRefillData::class.java.classLoader),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<DepositRefillData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositRefillData> = Creator()
    }
}
