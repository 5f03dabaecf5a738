/*
 * Holds the fields of a payment template and carries them across an Android Parcel. writeToParcel
 * writes the properties in constructor order, and the companion CREATOR reads them back in that
 * same order, so the two sequences must change together. Nullable booleans and the TaxType enum
 * are each written with a leading 0/1 presence int before their value.
 */
package ru.calrerel.dbosme.template.api.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

/**
 * createFromParcel passes every constructor argument by position, so adding, removing or
 * reordering a property means editing that call and writeToParcel in step; otherwise later values
 * land in the wrong fields.
 */
data class TemplateEntityModel(
    var templateName: String,
    var scriptType:Int,
    var uip:String? = null,
    var payerAccountNumber: String?,
    var payeeAccountNumber: String?,
    val payeeState: Boolean,
    val dividends: Boolean?,
    var payeeName: String?,
    var payeeINN: String?,
    var payeeKPP:String? = null,
    var payeeBankAccount: String?,
    var payeeBankName: String?,
    var payeeBankBIC: String?,
    var amount: String?,
    var currency:String? = null,
    var paymentDesc: String?,
    var taxMode: TaxType?,
    val origAmount:String?,
    val taxAmount:String?,
    var incomeCode:String? = null,
    var taxStatus:String? = null,
    var taxPeriod:String? = null,
    var pmtBasisCode:String? = null,
    var oktmo:String? = null,
    var paymentPriority: String? = null,
    var BCC: String? = null,
    var isZhk:Boolean? = null,
    var zkhId:String? = null,
    var zkhPeriod:String? = null,
    var zkhType:String? = null,
    var additionalZkhInfo:String? = null,
    var docNum: String? = null,
    var payerInn: String? = null,
    var payerKpp: String? = null,
    var payerName: String? = null,
    var payerAccountAmount: String? = null,
    val OKATO:String? = null,
    val taxDocNum: String? = null,
    val taxDocDt: String? = null
) : Parcelable {

    /**
     * Returning 0 declares that the parcel content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateName)
        parcel.writeInt(scriptType)
        parcel.writeString(uip)
        parcel.writeString(payerAccountNumber)
        parcel.writeString(payeeAccountNumber)
        // The non-null payeeState becomes 1 or 0 and is restored by comparing the int with 0.
        parcel.writeInt(if (payeeState) 1 else 0)
        // A null dividends writes the single int 0, true writes 1 then 1, and false writes 1 then
        // 0. The reader reads the second int only when the first is non-zero, so null costs one
        // slot and a value costs two.
        if (dividends == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (dividends) 1 else 0)
        }
        parcel.writeString(payeeName)
        parcel.writeString(payeeINN)
        parcel.writeString(payeeKPP)
        parcel.writeString(payeeBankAccount)
        parcel.writeString(payeeBankName)
        parcel.writeString(payeeBankBIC)
        parcel.writeString(amount)
        parcel.writeString(currency)
        parcel.writeString(paymentDesc)
        // The enum is stored by its constant name and rebuilt with TaxType.valueOf, which throws
        // IllegalArgumentException for a name that TaxType does not declare, so renaming a
        // constant breaks reading such parcels.
        if (taxMode == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeString(taxMode!!.name)
        }
        parcel.writeString(origAmount)
        parcel.writeString(taxAmount)
        parcel.writeString(incomeCode)
        parcel.writeString(taxStatus)
        parcel.writeString(taxPeriod)
        parcel.writeString(pmtBasisCode)
        parcel.writeString(oktmo)
        parcel.writeString(paymentPriority)
        parcel.writeString(BCC)

        // This uses the same presence-flag layout as dividends: 0 for null, or 1 followed by 1 or
        // 0.
        if (isZhk == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(if (isZhk == true)1 else 0)
        }
        parcel.writeString(zkhId)
        parcel.writeString(zkhPeriod)
        parcel.writeString(zkhType)
        parcel.writeString(additionalZkhInfo)
        parcel.writeString(docNum)
        parcel.writeString(payerInn)
        parcel.writeString(payerKpp)
        parcel.writeString(payerName)
        parcel.writeString(payerAccountAmount)
        parcel.writeString(OKATO)
        parcel.writeString(taxDocNum)
        parcel.writeString(taxDocDt)

    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Android's Parcel machinery
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TemplateEntityModel> {
        /**
         * Kotlin evaluates the arguments left to right, which keeps each read aligned with its
         * write. The first read uses !! because templateName is non-null, so a parcel with a null
         * string there throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): TemplateEntityModel {
            return TemplateEntityModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                parcel.readInt() != 0,

                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                if (parcel.readInt() == 0) null else TaxType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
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
                parcel.readString())
        }

        /**
         * This supplies a null-filled array of the requested size, which Parcel fills when it
         * reads arrays of this type.
         */
        override fun newArray(size: Int): Array<TemplateEntityModel?> {
            return arrayOfNulls(size)
        }
    }
}
