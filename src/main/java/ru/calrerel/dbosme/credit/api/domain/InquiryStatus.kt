/*
 * Credit inquiry statuses, each paired with its server string. The enum parcels itself by constant
 * name, not by value.
 */
package ru.calrerel.dbosme.credit.api.domain

import android.os.Parcel
import android.os.Parcelable

enum class InquiryStatus(val value: String) : Parcelable {

    IN_PROCESS("inprocess"),
    SENT("sent"),
    IN_WORK("inwork"),
    PREPARATION("preparation"),
    SIGNING("signing"),
    SIGNING_PRE("signing_PRE"),
    SIGNING_OFFICE("office_sign"),
    REJECTED("rejected"),
    EXPIRED("expired");

    override fun describeContents(): Int = 0

    /**
     * Writes name, for example "SIGNING_PRE", rather than value "signing_PRE".
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<InquiryStatus> {

        /**
         * valueOf throws IllegalArgumentException for an unknown name, and !! throws on a null
         * string.
         */
        override fun createFromParcel(parcel: Parcel): InquiryStatus =
                valueOf(parcel.readString()!!)

        override fun newArray(i: Int): Array<InquiryStatus?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InquiryStatus> = Creator()
    }
}
