/*
 * One GisGmp discrepancy, read by Gson and passed between Android components in a Parcel. The JSON
 * keys "fieldName" and "fieldValue" fill the interface properties filedName and filedValue.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy

class GisGmpDiscrepancyResponse(
    @SerializedName("fieldName")
    override val filedName: String,
    @SerializedName("fieldValue")
    override val filedValue: String,
    @SerializedName("message")
    override val message: String,
    @SerializedName("messageDesc")
    override val messageDesc: String
) : GisGmpDiscrepancy {

    /**
     * Writes the four strings in constructor order. createFromParcel reads them back in the same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filedName)
        parcel.writeString(filedValue)
        parcel.writeString(message)
        parcel.writeString(messageDesc)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GisGmpDiscrepancyResponse> {
        /**
         * Each !! throws NullPointerException when the parcel holds a null string at that
         * position.
         */
        override fun createFromParcel(parcel: Parcel): GisGmpDiscrepancyResponse {
            return GisGmpDiscrepancyResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GisGmpDiscrepancyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
