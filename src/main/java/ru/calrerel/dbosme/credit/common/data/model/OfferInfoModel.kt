/*
 * Holds one credit offer read from JSON by Gson and lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order and CREATOR.createFromParcel
 * reads them back in that same order into the constructor. The two lists must therefore change
 * together: adding, removing or reordering a field on one side alone shifts every later read.
 * Booleans travel as ints and BigDecimal values as Serializable.
 */
package ru.calrerel.dbosme.credit.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.api.domain.model.IOfferInfo

/**
 * Модель информации об оффере
 */
class OfferInfoModel(
    @SerializedName("offerId")
    override val offerId: String,

    @SerializedName("product")
    override val product: String,

    @SerializedName("isSuitable")
    override val isSuitable: Boolean,

    @SerializedName("priority")
    override val priority: Int,

    @SerializedName("isFa")
    override val isFa: Boolean,

    @SerializedName("minRate")
    override val minRate: BigDecimal,

    @SerializedName("minSum")
    override val minSum: BigDecimal,

    @SerializedName("maxSum")
    override val maxSum: BigDecimal,

    @SerializedName("terms")
    override val terms: List<String>,

    @SerializedName("imageTitle")
    override val imageTitle: String,

    @SerializedName("imageText")
    override val imageText: String,

    @SerializedName("activeColorCode")
    override val activeColorCode: String,

    @SerializedName("passiveColorCode")
    override val passiveColorCode: String,

    @SerializedName("description")
    override val description: String,

    @SerializedName("collateral")
    override val collateral: Boolean,

    @SerializedName("guarantee")
    override val guarantee: Boolean,

    @SerializedName("signing")
    override val signing: Boolean
) : IOfferInfo, Parcelable {

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all seventeen values in constructor order; for example a true isSuitable is written
     * as 1 and read back as 1 != 0, which is true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(offerId)
            writeString(product)
            writeInt(if (isSuitable) 1 else 0)
            writeInt(priority)
            writeInt(if (isFa) 1 else 0)
            // BigDecimal is not Parcelable, so it goes in as Serializable and is cast back on
            // read.
            writeSerializable(minRate)
            writeSerializable(minSum)
            writeSerializable(maxSum)
            writeStringList(terms)
            writeString(imageTitle)
            writeString(imageText)
            writeString(activeColorCode)
            writeString(passiveColorCode)
            writeString(description)
            writeInt(if (collateral) 1 else 0)
            writeInt(if (guarantee) 1 else 0)
            writeInt(if (signing)  1 else 0 )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field of the class, where the Android framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfferInfoModel> = object : Parcelable.Creator<OfferInfoModel> {
            // Reads in write order; each !! turns a null string or list into a
            // NullPointerException, and each cast throws ClassCastException if its slot is not a
            // BigDecimal.
            override fun createFromParcel(source: Parcel): OfferInfoModel = OfferInfoModel(
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt(),
                source.readInt() != 0,
                source.readSerializable() as BigDecimal,
                source.readSerializable() as BigDecimal,
                source.readSerializable() as BigDecimal,
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<OfferInfoModel?> = arrayOfNulls(size)
        }
    }
}
