/*
 * Holds one credit contract entry as Gson reads it from JSON, exposes it through
 * CreditListElement, and lets Android pass it between components as a Parcelable. The enum-typed
 * contractClass and status are not stored: each read asks CreditEnumResolver to resolve them from
 * this instance. The private Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so any added, removed or reordered field must change both in step.
 */
package ru.calrerel.dbosme.credit.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.CreditEnumResolver
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.Status

data class CreditListElementApiModel(
    @SerializedName("mainContract") override val mainContract: Boolean,
    @SerializedName("mainContractId") override val mainContractId: String?,
    @SerializedName("mainContractNum") override val mainContractNum: String?,
    @SerializedName("contractId") override val contractId: String,
    @SerializedName("contractNum") override val contractNum: String,
    @SerializedName("contractDate") override val contractDate: String,
    @SerializedName("closeDate") override val closeDate: String,
    @SerializedName("curContract") override val curContract: String,
    @SerializedName("contractClass") override val contractClassValue: String,
    @SerializedName("contractType") override val contractType: String,
    @SerializedName("contractTypeName") override val contractTypeName: String,
    @SerializedName("contractAmount") override val contractAmount: BigDecimal,
    @SerializedName("debtBalance") override val debtBalance: BigDecimal,
    @SerializedName("debtLimit") override val debtLimit: BigDecimal,
    @SerializedName("status") override val statusValue: String,
    @SerializedName("payDate") override val payDate: String,
    @SerializedName("payAmount") override val payAmount: BigDecimal,
    @SerializedName("totalPastDue") override val totalPastDue: BigDecimal?,
    @SerializedName("openRemote") override val openRemote: Boolean,
    @SerializedName("paymentScheduleFlag") override val paymentScheduleFlag: Boolean,
    @SerializedName("limitScheduleFlag") override val limitScheduleFlag: Boolean,
    @SerializedName("hasAppFlag") override val hasAppFlag: Boolean?
) : CreditListElement, Parcelable {

    // Computed on every access and has no backing field, so it is not part of the data class
    // equality, copy or parcel data.
    override val contractClass: ContractClass
        get() = CreditEnumResolver.toContractClass(this)
    override val status: Status
        get() = CreditEnumResolver.toStatus(this)

    // Each read mirrors one write in writeToParcel. Booleans come back as true for any nonzero
    // int. The !! on non-null strings throws if a null was written there, and readSerializable
    // results are cast back to BigDecimal. The last argument reads a presence marker first: the
    // pair 1,0 gives false, while a lone 0 gives null and stops without a second read.
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    // Writes fields in the same order the Parcel constructor reads them; booleans become 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (mainContract) 1 else 0)
            writeString(mainContractId)
            writeString(mainContractNum)
            writeString(contractId)
            writeString(contractNum)
            writeString(contractDate)
            writeString(closeDate)
            writeString(curContract)
            writeString(contractClassValue)
            writeString(contractType)
            writeString(contractTypeName)
            writeSerializable(contractAmount)
            writeSerializable(debtBalance)
            writeSerializable(debtLimit)
            writeString(statusValue)
            writeString(payDate)
            writeSerializable(payAmount)
            // totalPastDue may be null; writeSerializable writes it as null, and the constructor
            // casts it back to BigDecimal?.
            writeSerializable(totalPastDue)
            writeInt(if (openRemote) 1 else 0)
            writeInt(if (paymentScheduleFlag) 1 else 0)
            writeInt(if (limitScheduleFlag) 1 else 0)
            // A null flag is written as a single 0; otherwise a presence marker followed by the value
            if (hasAppFlag == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasAppFlag) 1 else 0)
            }
        }
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so that Android finds it as the static CREATOR field when it rebuilds this
    // class from a Parcel.
    companion object CREATOR : Parcelable.Creator<CreditListElementApiModel> {
        override fun createFromParcel(parcel: Parcel): CreditListElementApiModel {
            return CreditListElementApiModel(parcel)
        }

        /**
         * Returns an array filled with nulls, which the platform then fills with unparceled
         * elements.
         */
        override fun newArray(size: Int): Array<CreditListElementApiModel?> {
            return arrayOfNulls(size)
        }
    }
}
