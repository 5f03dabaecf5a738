/*
 * Holds the terms of a new deposit and makes them Parcelable so they can move between Android
 * components; IDepositSmsInteractor hashes this same object for pre-sign and later signs it, so
 * the values must stay unchanged between the two calls.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.deposit

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

class DepositCreatePreSignData(
    val orgId: Long,
    val term: String,
    val amount: BigDecimal,
    val currency: String,
    val depCode: String,
    val rate: String,
    val perPayAccNumber: String,
    val outAccNumber: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(orgId)
            writeString(term)
            // BigDecimal goes through Java serialization, so createFromParcel must read it with
            // readSerializable at the same position, third after orgId and term.
            writeSerializable(amount)
            writeString(currency)
            writeString(depCode)
            writeString(rate)
            writeString(perPayAccNumber)
            writeString(outAccNumber)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DepositCreatePreSignData> {
            override fun createFromParcel(source: Parcel): DepositCreatePreSignData {
                // Reads the fields in exactly the order writeToParcel wrote them, and changing
                // either order shifts every later value. The cast and the non-null assertions
                // throw if the parcel does not match that layout.
                return DepositCreatePreSignData(
                    source.readLong(),
                    source.readString()!!,
                    source.readSerializable() as BigDecimal,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DepositCreatePreSignData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
