/*
 * Represents one bank reference from the JSON response and serializes it to a Parcel together with
 * its nested urgency and account type lists. writeToParcel and the Parcel constructor share one
 * field order: an int priority, three strings, hasPeriod as an int, three more strings, then each
 * list as a presence flag, a count and its items, whose own writeToParcel and CREATOR handle their
 * three strings.
 */
package ru.calrerel.dbosme.references.data.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.references.api.domain.model.BankRef

class BankRefResponse(
    @SerializedName("priority") override val priority: Int,
    @SerializedName("refName") override val refName: String,
    @SerializedName("refDesc") override val refDesc: String,
    @SerializedName("hasPeriod") override val hasPeriod: Boolean,
    @SerializedName("typeCode") override val typeCode: String,
    @SerializedName("typeName") override val typeName: String,
    @SerializedName("typeDesc") override val typeDesc: String,
    @SerializedName("urgencyList") override val urgencyList: List<UrgencyResponse>?,
    @SerializedName("refAccType") override val refAccType: List<RefAccResponse>?
) : BankRef, Parcelable {
    // A zero flag before each list marks a null list
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            // The count read next tells how many items follow; an urgencyList of two items is
            // written as 1, 2, then two groups of three strings, and read back the same way.
            arrayListOf<UrgencyResponse>().apply {
                val returnItems: Int = parcel.readInt()
                for (i in 0 until returnItems) {
                    add(UrgencyResponse.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if (parcel.readInt() != 0) {
            arrayListOf<RefAccResponse>().apply {
                val returnItems: Int = parcel.readInt()
                for (i in 0 until returnItems) {
                    add(RefAccResponse.CREATOR.createFromParcel(parcel))
                }
            }
        } else null
    ) {}

    /**
     * toString returns just refName, so any string form of this object shows only the name.
     */
    override fun toString(): String = refName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(priority)
        parcel.writeString(refName)
        parcel.writeString(refDesc)
        // Booleans travel as 1 or 0 and are read back as true for any non-zero int.
        parcel.writeInt(if (hasPeriod) 1 else 0)
        parcel.writeString(typeCode)
        parcel.writeString(typeName)
        parcel.writeString(typeDesc)
        if (urgencyList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(urgencyList.size)
            for (i in 0 until urgencyList.size) {
                urgencyList[i].writeToParcel(parcel, flags)
            }
        }
        if (refAccType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(refAccType.size)
            for (i in 0 until refAccType.size) {
                refAccType[i].writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankRefResponse> {
        override fun createFromParcel(parcel: Parcel): BankRefResponse = BankRefResponse(parcel)

        override fun newArray(size: Int): Array<BankRefResponse?> = arrayOfNulls(size)
    }
}
