/*
 * Carries one SBP operation's details between Android components by writing its fields to a Parcel
 * and reading them back. writeToParcel and CREATOR must keep the same field order and the same
 * null flag for the operation type; changing one without the other shifts every later read.
 * Required strings come back empty when the parcel holds null, while nullable ones keep null.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import ru.calrerel.dbosme.sbpqr.presentation.SbpOperType

data class SbpDetailsModel(
    val merchantId: String,
    val rcvAccountNumber: String,
    val amount: BigDecimal,
    val brandName: String,
    val payComment: String?,
    val payDate: String,
    val sndFio: String?,
    val sndPhone: String,
    val id: String,
    val sbpOperType: SbpOperType?,
    val state: String?,
    val infoMsg: String?,
    val statusDate: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<SbpDetailsModel> {

                override fun createFromParcel(parcel: Parcel) =
                    SbpDetailsModel(
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty(),
                        parcel.readSerializable() as BigDecimal,
                        parcel.readString().orEmpty(),
                        parcel.readString(),
                        parcel.readString().orEmpty(),
                        parcel.readString(),
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty(),
                        if (parcel.readInt() == 0) {
                            // A 0 flag marks an operation type that was written as null. The
                            // parcelized enum writes its name.
                            null
                        } else {
                            SbpOperType.valueOf(parcel.readString()!!)
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                // New array slots start as null, as the Creator contract expects.
                override fun newArray(size: Int) = arrayOfNulls<SbpDetailsModel?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(merchantId)
            writeString(rcvAccountNumber)
            writeSerializable(amount)
            writeString(brandName)
            writeString(payComment)
            writeString(payDate)
            writeString(sndFio)
            writeString(sndPhone)
            writeString(id)
            // The int flag comes before the enum's own data, so the reader knows whether a type
            // follows at all.
            if (sbpOperType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                sbpOperType.writeToParcel(dest, flags)
            }
            // The last three nullable strings come after the type block so they line up with the
            // final three reads in createFromParcel.
            writeString(state)
            writeString(infoMsg)
            writeString(statusDate)
        }
    }
}
