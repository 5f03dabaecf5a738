/*
 * Carries the fields of a reference request between Android components as a Parcelable:
 * writeToParcel writes all eleven fields as strings in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package ru.calrerel.dbosme.references.api.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ReferenceAppealModel(
    val topicId: String,
    val refType: String,
    val refName: String,
    val refCount: String,
    val refStartDate: String,
    val refEndDate: String,
    val deliveryMethod: String,
    val urgency: String?,
    val refAccTypeCode: String?,
    val email: String?,
    val message: String?
) : Parcelable {
    /**
     * The first seven reads use !! and throw if the parcel holds null there; the last four may be
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Changing the field order here needs the same change in the Parcel constructor, or values
     * land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topicId)
        parcel.writeString(refType)
        parcel.writeString(refName)
        parcel.writeString(refCount)
        parcel.writeString(refStartDate)
        parcel.writeString(refEndDate)
        parcel.writeString(deliveryMethod)
        parcel.writeString(urgency)
        parcel.writeString(refAccTypeCode)
        parcel.writeString(email)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR; naming the companion so supplies it.
     */
    companion object CREATOR : Parcelable.Creator<ReferenceAppealModel> {
        override fun createFromParcel(parcel: Parcel): ReferenceAppealModel {
            return ReferenceAppealModel(parcel)
        }

        override fun newArray(size: Int): Array<ReferenceAppealModel?> {
            return arrayOfNulls(size)
        }
    }
}
