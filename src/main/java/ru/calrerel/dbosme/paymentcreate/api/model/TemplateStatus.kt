/*
 * Describes a template's status as display text and an integer color, parcelled as a string and
 * then an int. PaymentSaveResultInfo writes and reads these fields inline, so their order must
 * match in both places.
 */
package ru.calrerel.dbosme.paymentcreate.api.model

import android.os.Parcel
import android.os.Parcelable

data class TemplateStatus(
    val text: String,
    val color: Int,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(color)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateStatus> {
            override fun createFromParcel(parcel: Parcel): TemplateStatus {
                return TemplateStatus(
                    text = parcel.readString()!!,
                    color = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TemplateStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

}
