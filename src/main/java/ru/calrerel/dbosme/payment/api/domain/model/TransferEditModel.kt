/*
 * Holds the fields of a transfer being edited and moves them across an Android Parcel with
 * hand-written serialization. writeToParcel writes every field in constructor order, and CREATOR
 * reads them back positionally in that same order. Adding, removing or reordering a field
 * therefore means changing the constructor, writeToParcel and createFromParcel together, or the
 * values will shift into the wrong fields.
 */
package ru.calrerel.dbosme.payment.api.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TransferEditModel (
    val debitAccount: String,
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
    val UIP: String,
    val documentId: String,
    val documentDate: String,
    val documentNum: String
) : Parcelable {

    /**
     * The order of writes here is the wire format that createFromParcel relies on; amount is the
     * only value that may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(debitAccount)
        parcel.writeString(creditAccount)
        parcel.writeString(amount)
        parcel.writeString(payeeBankBIC)
        parcel.writeString(payeeBankName)
        parcel.writeString(payeeBankAccount)
        parcel.writeString(payeeName)
        parcel.writeString(payeeINN)
        parcel.writeString(payeeKPP)
        // Booleans are stored as ints, with true as 1 and false as 0, and are read back as
        // readInt() != 0.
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
        parcel.writeString(documentId)
        parcel.writeString(documentDate)
        parcel.writeString(documentNum)
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that Parcelable
     * flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransferEditModel> {
        /**
         * Reads each slot in writeToParcel order; a null string in any slot other than amount
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): TransferEditModel {
            return TransferEditModel(
                parcel.readString()!!,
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
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size that is filled with nulls, for Parcel to
         * populate.
         */
        override fun newArray(size: Int): Array<TransferEditModel?> {
            return arrayOfNulls(size)
        }
    }

}
