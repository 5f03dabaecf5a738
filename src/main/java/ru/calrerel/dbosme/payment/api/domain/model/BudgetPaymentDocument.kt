/*
 * Holds the fields of a budget payment document as read-only properties and moves them through
 * Android Parcels. writeToParcel writes one Int and twenty-seven Strings in declaration order.
 * CREATOR reads them back in that same order and passes them to the constructor by position, so
 * both sequences must stay aligned whenever a field is added, removed or reordered. INITIAL is a
 * shared instance built only from the defaults.
 */
package ru.calrerel.dbosme.payment.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * Most text fields default to an empty string, documentId to null, and taxDocNum and taxDocDt to
 * "0" (BigDecimal.ZERO as text); all are nullable, so an explicit null is kept rather than
 * replaced by its default.
 */
class BudgetPaymentDocument(
    val documentId: String? = null,
    val documentNum: String? = "",
    val documentDate: String? = "",

    val paymentType: Int = PAYMENT_ELECTRON,

    val payeeName: String? = "",
    val payeeInn: String? = "",
    val payeeKpp: String? = "",
    val payeeAccountNumber: String? = "",

    val payerAccountNumber: String? = "",
    val payerName: String? = "",
    val payerInn: String? = "",
    val payerKpp: String? = "",

    val payeeBankBIC: String? = "",
    val payeeBankName: String? = "",
    val payeeBankAccount: String? = "",

    val paymentDesc: String? = "",
    val uin: String? = "",
    val amount: String? = "",
    val oktmo: String? = "",

    val compilerStatus: String? = "",

    val taxPmtType: String? = "",
    val taxDocNum: String? = BigDecimal.ZERO.toString(),
    val taxDocDt: String? = BigDecimal.ZERO.toString(),
    val taxPeriod: String? = "",
    val taxBase: String? = "",

    val payDocumentType: String? = PAY_DOCUMENT_TYPE,
    val kbk: String? = "",
    val paymentPriority: String? = "",
) :  Parcelable {

    companion object {
        const val PAY_DOCUMENT_TYPE = "01"
        const val PAYMENT_ELECTRON = 3

        /**
         * Built from every default, e.g. paymentType 3 and payDocumentType "01"; all properties
         * are read-only vals, so one instance can be shared without callers changing it.
         */
        val INITIAL = BudgetPaymentDocument()

        @JvmField
        val CREATOR: Parcelable.Creator<BudgetPaymentDocument> = object : Parcelable.Creator<BudgetPaymentDocument> {
            override fun createFromParcel(parcel: Parcel): BudgetPaymentDocument {
                // Arguments map by position: three strings, the paymentType int, then twenty-four
                // strings, matching writeToParcel; a string written as null comes back as null,
                // not as the empty default.
                return BudgetPaymentDocument(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<BudgetPaymentDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(documentNum)
        parcel.writeString(documentDate)
        // The only non-string field; its fourth position must match the readInt call in CREATOR.
        parcel.writeInt(paymentType)
        parcel.writeString(payeeName)
        parcel.writeString(payeeInn)
        parcel.writeString(payeeKpp)
        parcel.writeString(payeeAccountNumber)
        parcel.writeString(payerAccountNumber)
        parcel.writeString(payerName)
        parcel.writeString(payerInn)
        parcel.writeString(payerKpp)
        parcel.writeString(payeeBankBIC)
        parcel.writeString(payeeBankName)
        parcel.writeString(payeeBankAccount)
        parcel.writeString(paymentDesc)
        parcel.writeString(uin)
        parcel.writeString(amount)
        parcel.writeString(oktmo)
        parcel.writeString(compilerStatus)
        parcel.writeString(taxPmtType)
        parcel.writeString(taxDocNum)
        parcel.writeString(taxDocDt)
        parcel.writeString(taxPeriod)
        parcel.writeString(taxBase)
        parcel.writeString(payDocumentType)
        parcel.writeString(kbk)
        parcel.writeString(paymentPriority)
    }
}
