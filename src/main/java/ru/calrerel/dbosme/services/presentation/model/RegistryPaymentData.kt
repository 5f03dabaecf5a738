/*
 * Carries registry payment details through an Android Parcel. writeToParcel writes eight fields in
 * a fixed order, and createFromParcel reads them back by position in that same order, so adding or
 * reordering a field needs matching edits on both sides.
 */
package ru.calrerel.dbosme.services.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode

class RegistryPaymentData(
    val registryId: String,
    val regNum: String,
    val amountSum: BigDecimal,
    val currency: String,
    val payeeAccountNumber: String,
    val residentCode: ResidentCode,
    val withPayDoc: Boolean,
    val rboDocNum: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(registryId)
        parcel.writeString(regNum)
        // Parcel has no BigDecimal method, so the value goes through Java serialization and is
        // cast back on read.
        parcel.writeSerializable(amountSum)
        parcel.writeString(currency)
        parcel.writeString(payeeAccountNumber)
        // The enum is stored by its name and restored with ResidentCode.valueOf, which throws on
        // an unknown name.
        parcel.writeString(residentCode.name)
        // The Boolean is stored as an int, 1 for true and 0 for false; on read, any nonzero value
        // counts as true.
        parcel.writeInt(if (withPayDoc) 1 else 0)
        parcel.writeString(rboDocNum)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RegistryPaymentData> {
        override fun createFromParcel(parcel: Parcel): RegistryPaymentData =
            RegistryPaymentData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                ResidentCode.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<RegistryPaymentData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistryPaymentData> = Creator()
    }
}
