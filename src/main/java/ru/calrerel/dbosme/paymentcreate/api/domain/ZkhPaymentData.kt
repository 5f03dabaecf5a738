/*
 * Pairs a chosen ZkhType with its optional ID, period and extra info as a Parcelable. The nested
 * ZkhType is written through its own Parcelable code, and the three strings follow in the order
 * that createFromParcel reads them.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType

data class ZkhPaymentData(
    val zkhType: ZkhType,
    val zkhId: String? = null,
    val zkhPeriod: String? = null,
    val additionalZkhInfo: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records the class, so that readParcelable can rebuild the ZkhType.
        parcel.writeParcelable(zkhType, flags)
        parcel.writeString(zkhId)
        parcel.writeString(zkhPeriod)
        parcel.writeString(additionalZkhInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZkhPaymentData> {
        /**
         * zkhType is read with this class's class loader. If the read gives null, !! throws
         * NullPointerException, because zkhType is non-null.
         */
        override fun createFromParcel(parcel: Parcel): ZkhPaymentData {
            return ZkhPaymentData(
                parcel.readParcelable(ZkhPaymentData::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ZkhPaymentData?> {
            return arrayOfNulls(size)
        }
    }
}
