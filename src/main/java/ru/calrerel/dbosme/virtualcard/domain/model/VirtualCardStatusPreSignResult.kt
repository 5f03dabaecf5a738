/*
 * Holds the status pre-sign inputs with the otpId, crc and phone values, and parcels them as six
 * strings. createFromParcel reads them in the order writeToParcel writes them, which is also the
 * constructor order. Here otpId comes before crc, so the positions differ from the issue result.
 */
package ru.calrerel.dbosme.virtualcard.domain.model

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.virtualcard.domain.model.response.IVirtualCardPreSignResult

data class VirtualCardStatusPreSignResult(
    val orgId: String,
    val cardId: String,
    val method: String,
    val otpId: String,
    val crc: String,
    override val phone: String
) : IVirtualCardPreSignResult {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VirtualCardStatusPreSignResult> =
            object : Parcelable.Creator<VirtualCardStatusPreSignResult> {
                override fun createFromParcel(parcel: Parcel): VirtualCardStatusPreSignResult {
                    // A null string in any slot makes !! throw a NullPointerException instead of
                    // building the object.
                    return VirtualCardStatusPreSignResult(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<VirtualCardStatusPreSignResult?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returning 0 declares that the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgId)
        parcel.writeString(cardId)
        parcel.writeString(method)
        // otpId is written fourth and crc fifth, matching the fourth and fifth constructor
        // parameters that are read back.
        parcel.writeString(otpId)
        parcel.writeString(crc)
        parcel.writeString(phone)
    }
}
