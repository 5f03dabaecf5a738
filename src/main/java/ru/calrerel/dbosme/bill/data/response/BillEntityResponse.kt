/*
 * Gson-mapped bill record that keeps status and creation date as raw strings and converts them to
 * BillStatus and Date whenever they are read. It also implements Parcelable by hand, so
 * writeToParcel and the companion's createFromParcel must handle the same fields in the same
 * order. Adding or reordering a constructor field means changing both methods at the same
 * position, or restored objects get shifted values.
 */
package ru.calrerel.dbosme.bill.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date
import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.framework.utils.DateUtil

class BillEntityResponse(
    @SerializedName("docId") override val docId: String,
    @SerializedName("status") private val statusRaw: String,
    @SerializedName("documentNum") override val documentNum: String,
    @SerializedName("createdDate") private val createdDate: String,
    @SerializedName("payerName") override val payerName: String,
    @SerializedName("amount") override val amount: BigDecimal,
    @SerializedName("currency") override val currency: String,
    @SerializedName("edit") override val edit: Boolean,
    @SerializedName("changeStatus") override val changeStatus: Boolean,
    @SerializedName("save") override val save: Boolean
) : BillEntity, Parcelable {
    /**
     * Parsed through DateUtil on every access with nothing cached, so the raw createdDate string
     * is the value that gets parcelled and compared.
     */
    override val date: Date
        get() = DateUtil.parseDate(createdDate)

    /**
     * Mapped from statusRaw on each read, which keeps the parcel format a plain string independent
     * of BillStatus.
     */
    override val status
        get() = BillStatus.fromValue(statusRaw)

    override fun describeContents() = 0

    /**
     * Booleans are written as ints, 1 for true and 0 for false, to match the readInt() != 0 checks
     * on restore; amount goes through writeSerializable and is cast back to BigDecimal.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(docId)
        dest.writeString(statusRaw)
        dest.writeString(documentNum)
        dest.writeString(createdDate)
        dest.writeString(payerName)
        dest.writeSerializable(amount)
        dest.writeString(currency)
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (changeStatus) 1 else 0)
        dest.writeInt(if (save) 1 else 0)
    }

    /**
     * Named CREATOR so the Android Parcelable runtime can find it; createFromParcel reads in
     * writeToParcel's exact order, and each !! expects that string to have been written non-null.
     */
    companion object CREATOR : Parcelable.Creator<BillEntityResponse> {
        override fun createFromParcel(source: Parcel): BillEntityResponse {
            return BillEntityResponse(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readSerializable() as BigDecimal,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BillEntityResponse?> {
            return arrayOfNulls(size)
        }
    }
}
