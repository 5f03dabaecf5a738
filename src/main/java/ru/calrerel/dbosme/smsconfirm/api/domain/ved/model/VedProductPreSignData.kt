/*
 * Parcelable holder of contact details and currency choices for a VED product. writeToParcel
 * writes the five fields in declaration order, and createFromParcel reads them back by position in
 * that same order.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.ved.model

import android.os.Parcel
import android.os.Parcelable

class VedProductPreSignData(
    val fio: String?,
    val phone: String?,
    val email: String?,
    val currencyUSD: Boolean,
    val currencies: List<String?>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fio)
        parcel.writeString(phone)
        parcel.writeString(email)
        // The Boolean is stored as an Int, 1 for true and 0 for false. createFromParcel treats any
        // non-zero Int as true.
        parcel.writeInt(if (currencyUSD) 1 else 0)
        // createStringArrayList reads the list back as an ArrayList, and a null currencies list
        // comes back as null.
        parcel.writeStringList(currencies)
    }

    companion object CREATOR : Parcelable.Creator<VedProductPreSignData> {
        override fun createFromParcel(parcel: Parcel): VedProductPreSignData {
            return VedProductPreSignData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<VedProductPreSignData?> {
            return arrayOfNulls(size)
        }
    }

}
