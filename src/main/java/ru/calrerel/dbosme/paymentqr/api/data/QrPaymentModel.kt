/*
 * Holds the fields of a QR-code payment and lets Android pass them between components through a
 * Parcel. The secondary constructor reads the values in exactly the order writeToParcel writes
 * them. CREATOR delegates to that constructor, so both sequences must be changed together.
 */
package ru.calrerel.dbosme.paymentqr.api.data

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.core.domain.ScriptType

/**
 * Модель QR-платежа.
 * */
data class QrPaymentModel(
    val scriptType: ScriptType,
    val payeeName: String,
    val payeeAccountNumber: String,
    val payeeBankName: String,
    val bik: String,
    val payeeBankAccount: String,
    val payeeINN: String?,
    val payeeKPP: String?,
    val amount: String? = null,
    val destination: String?,
    val uin: String?,
    val codeIncome: String?,
    val compilerStatus: String?,
    val bcc: String?,
    val oktmo: String?,
    val paytReason: String?,
    val taxPeriod: String?,
    val numberTax: String?,
    val docDate: String?
) : Parcelable {

    /**
     * Reads the fields by position. The first six are asserted non-null with !!, so a parcel that
     * holds null in any of those slots throws NullPointerException. scriptType is read with this
     * class's class loader.
     */
    constructor(parcel: Parcel) : this(
        scriptType = parcel.readParcelable(QrPaymentModel::class.java.classLoader)!!,
        payeeName = parcel.readString()!!,
        payeeAccountNumber = parcel.readString()!!,
        payeeBankName = parcel.readString()!!,
        bik = parcel.readString()!!,
        payeeBankAccount = parcel.readString()!!,
        payeeINN = parcel.readString(),
        payeeKPP = parcel.readString(),
        amount = parcel.readString(),
        destination = parcel.readString(),
        uin = parcel.readString(),
        codeIncome = parcel.readString(),
        compilerStatus = parcel.readString(),
        bcc = parcel.readString(),
        oktmo = parcel.readString(),
        paytReason = parcel.readString(),
        taxPeriod = parcel.readString(),
        numberTax = parcel.readString(),
        docDate = parcel.readString()
    )

    /**
     * Writes scriptType first as a nested Parcelable, then eighteen strings. Nullable strings may
     * be written as null and are read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(scriptType, flags)
        parcel.writeString(payeeName)
        parcel.writeString(payeeAccountNumber)
        parcel.writeString(payeeBankName)
        parcel.writeString(bik)
        parcel.writeString(payeeBankAccount)
        parcel.writeString(payeeINN)
        parcel.writeString(payeeKPP)
        parcel.writeString(amount)
        parcel.writeString(destination)
        parcel.writeString(uin)
        parcel.writeString(codeIncome)
        parcel.writeString(compilerStatus)
        parcel.writeString(bcc)
        parcel.writeString(oktmo)
        parcel.writeString(paytReason)
        parcel.writeString(taxPeriod)
        parcel.writeString(numberTax)
        parcel.writeString(docDate)
    }

    /**
     * Returns 0 because no special object kinds, such as file descriptors, are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrPaymentModel> {
        override fun createFromParcel(parcel: Parcel): QrPaymentModel {
            return QrPaymentModel(parcel)
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<QrPaymentModel?> {
            return arrayOfNulls(size)
        }
    }
}
