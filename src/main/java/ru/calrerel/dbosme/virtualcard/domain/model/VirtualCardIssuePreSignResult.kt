/*
 * Holds the issue pre-sign inputs together with the crc, otpId and phone values, and moves them
 * between Android components as a Parcel. writeToParcel writes eight strings in constructor order,
 * and CREATOR reads them back in that same order. Because of this, the write list and the read
 * list must always change together.
 */
package ru.calrerel.dbosme.virtualcard.domain.model

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.virtualcard.domain.model.response.IVirtualCardPreSignResult

data class VirtualCardIssuePreSignResult(
    val orgId: String,
    val cardType: String,
    val method: String,
    val cardAccountNumber: String,
    val cardSystem: String,
    val crc: String,
    val otpId: String,
    override val phone: String
) : IVirtualCardPreSignResult {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VirtualCardIssuePreSignResult> =
            object : Parcelable.Creator<VirtualCardIssuePreSignResult> {
                override fun createFromParcel(parcel: Parcel): VirtualCardIssuePreSignResult {
                    // Each readString()!! throws if its slot held null; writing only non-null
                    // properties keeps that from happening.
                    return VirtualCardIssuePreSignResult(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<VirtualCardIssuePreSignResult?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgId)
        parcel.writeString(cardType)
        parcel.writeString(method)
        parcel.writeString(cardAccountNumber)
        parcel.writeString(cardSystem)
        parcel.writeString(crc)
        parcel.writeString(otpId)
        // phone goes last because createFromParcel passes the last string read into the last
        // constructor argument.
        parcel.writeString(phone)
    }
}
