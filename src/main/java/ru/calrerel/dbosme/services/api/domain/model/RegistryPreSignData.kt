/*
 * Parcels a registry's identifiers, payment-document flag, amount, currency, payee account and
 * resident code so the data can cross Android component boundaries. writeToParcel and
 * createFromParcel must keep the same field order and encodings.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class RegistryPreSignData(
    val registryId: String,
    val withPayDoc: Boolean,
    val documentId: String? = null,
    val hash: String? = null,
    val rboDocNum: String,
    val regNum: String,
    val amountSum: BigDecimal? = null,
    val currency: String? = null,
    val payeeAccountNumber: String? = null,
    val residentCode: ResidentCode? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(registryId)
        // Stored as an int, 1 for true and 0 for false; reading treats any nonzero value as true.
        dest.writeInt(if (withPayDoc) 1 else 0)
        dest.writeString(documentId)
        dest.writeString(hash)
        dest.writeString(rboDocNum)
        dest.writeString(regNum)
        dest.writeSerializable(amountSum)
        dest.writeString(currency)
        dest.writeString(payeeAccountNumber)
        // A 0 marker means no resident code; otherwise 1 is followed by the enum name (REZ, not
        // its value Rez), which createFromParcel passes to valueOf.
        if (residentCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(residentCode.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistryPreSignData> {
        override fun createFromParcel(parcel: Parcel): RegistryPreSignData {
            // registryId, rboDocNum and regNum are read with !!, so a null in those slots throws.
            return RegistryPreSignData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ResidentCode.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<RegistryPreSignData?> {
            return arrayOfNulls(size)
        }
    }

}
