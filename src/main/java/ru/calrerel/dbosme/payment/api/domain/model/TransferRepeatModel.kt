/*
 * Holds the details of a transfer to repeat and makes them Parcelable by hand, so the object can
 * be passed between Android components. writeToParcel writes the fields in one fixed order, and
 * Creator.createFromParcel reads them back in that same order. The two lists must change together.
 * The companion CREATOR is what Android's Parcel machinery uses to rebuild instances.
 */
package ru.calrerel.dbosme.payment.api.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Only amount is nullable. Every other String is read back with !!, so the constructor order here
 * is also the read order in createFromParcel.
 */
data class TransferRepeatModel(val debitAccount: String,
                               val creditAccount: String,
                               val amount: String?,
                               val payeeBankBIC: String,
                               val payeeBankName: String,
                               val payeeBankAccount: String,
                               val payeeName: String,
                               val payeeINN: String,
                               val payeeKPP: String,
                               val payeeState: Boolean,
                               val payerName: String,
                               val payerINN: String,
                               val payerKPP: String,
                               val taxAmount: String,
                               val taxMode: Int,
                               val payDocumentType: String,
                               val paymentType: Int,
                               val paymentDesc: String,
                               val paymentPriority: String,
                               val scriptType: Int,
                               val isZkh: Boolean,
                               val UIP : String) : Parcelable{

    /**
     * Parcels carry no field names, so each value goes in at a position. Writing a field out of
     * order would make the reader assign it to a different property, or pair an Int with a String
     * read.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(debitAccount)
        parcel.writeString(creditAccount)
        // writeString accepts null, and readString returns null for it, which keeps amount
        // optional through the round trip.
        parcel.writeString(amount)
        parcel.writeString(payeeBankBIC)
        parcel.writeString(payeeBankName)
        parcel.writeString(payeeBankAccount)
        parcel.writeString(payeeName)
        parcel.writeString(payeeINN)
        parcel.writeString(payeeKPP)
        // Booleans are stored as Int, for example true becomes 1 and false becomes 0, and are
        // decoded as != 0.
        parcel.writeInt(if (payeeState) 1 else 0)
        parcel.writeString(payerName)
        parcel.writeString(payerINN)
        parcel.writeString(payerKPP)
        parcel.writeString(taxAmount)
        parcel.writeInt(taxMode)
        parcel.writeString(payDocumentType)
        parcel.writeInt(paymentType)
        parcel.writeString(paymentDesc)
        parcel.writeString(paymentPriority)
        parcel.writeInt(scriptType)
        parcel.writeInt(if (isZkh) 1 else 0)
        parcel.writeString(UIP)
    }

    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TransferRepeatModel> {
        override fun createFromParcel(parcel: Parcel): TransferRepeatModel {
            // If a string other than amount comes back null from a malformed parcel, !! throws
            // NullPointerException.
            return TransferRepeatModel(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!)
        }

        /**
         * Slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<TransferRepeatModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferRepeatModel> = Creator()
    }
}
