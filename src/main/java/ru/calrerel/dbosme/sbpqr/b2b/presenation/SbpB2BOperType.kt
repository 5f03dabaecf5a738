/*
 * Classifies an SBP B2B operation from its type and state strings into an enum constant that
 * carries a display sign prefix and an ARGB color. It is parcelled by constant name.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import android.os.Parcel
import android.os.Parcelable

enum class SbpB2BOperType(val prefix: String, val color: Long) : Parcelable {

    INCOME(prefix = "+", color = 0xFF12B23F),
    REFUND_SENT(prefix = "-", color = 0xFF969FA8),
    REFUND_FINISHED(prefix = "-", color = 0xFF000000),
    REFUND_ERROR(prefix = "-", color = 0xFFEB4A13);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, and CREATOR reads it back with valueOf, so renaming a
        // constant breaks restoring parcels written under the old name.
        dest.writeString(name)
    }

    companion object {
        /**
         * For example, ("refund", "FINISHED") gives REFUND_FINISHED, ("refund", null) gives null,
         * and matching is case-sensitive, so "Income" gives null.
         */
        fun getSbpOperType(operType: String?, state: String?): SbpB2BOperType? = when {
            operType == null -> null
            operType == "income" -> INCOME
            operType == "refund" && state != null ->
                when (state) {
                    "SENT" -> REFUND_SENT
                    "FINISHED" -> REFUND_FINISHED
                    "ERROR" -> REFUND_ERROR
                    else -> null
                }
            else -> null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SbpB2BOperType> = object : Parcelable.Creator<SbpB2BOperType> {
            // Throws if the parcel holds a null string or an unknown name.
            override fun createFromParcel(source: Parcel) = SbpB2BOperType.valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SbpB2BOperType>(size)
        }
    }

}
