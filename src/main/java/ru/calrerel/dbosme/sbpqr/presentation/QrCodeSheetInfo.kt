/*
 * Carries the details of one QR code as a Parcelable, so it can travel through a Bundle or Intent
 * between Android components. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order, because a Parcel is read back strictly in sequence.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

data class QrCodeSheetInfo(
    val qrcId: String,
    val name: String?,
    val accountNum: String,
    val amount: String?,
    val brandName: String,
    val qrTypeList: QrTypeList,
    val payload: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(qrcId)
            writeString(name)
            writeString(accountNum)
            writeString(amount)
            writeString(brandName)
            writeParcelable(qrTypeList, flags)
            writeString(payload)
        }
    }

    companion object CREATOR : Parcelable.Creator<QrCodeSheetInfo> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. The non-null fields throw
         * here if the parcel holds null in their slot, while name and amount may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = QrCodeSheetInfo(
            qrcId = parcel.readString()!!,
            name = parcel.readString(),
            accountNum = parcel.readString()!!,
            amount = parcel.readString(),
            brandName = parcel.readString()!!,
            qrTypeList = parcel.readParcelable<QrTypeList>(QrCodeSheetInfo::class.java.classLoader)!!,
            payload = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<QrCodeSheetInfo?> = arrayOfNulls(size)
    }
}
