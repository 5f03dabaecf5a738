/*
 * Maps the type and state strings of an SBP operation to a sign prefix and an ARGB display color.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SbpOperType(val prefix: String, val color: Long) : Parcelable {

    INCOME("+", 0xFF12B23F),
    REFUND_SENT("-", 0xFF969FA8),
    REFUND_FINISHED("-", 0xFF000000),
    REFUND_ERROR("-", 0xFFEB4A13);

    companion object {

        /**
         * "income" ignores state; "refund" needs exactly "SENT", "FINISHED" or "ERROR"; any other
         * value, or null, gives null.
         */
        fun getSbpOperType(operType: String?, state: String?) = when (operType) {
            "income" -> INCOME
            "refund" -> when (state) {
                "SENT" -> REFUND_SENT
                "FINISHED" -> REFUND_FINISHED
                "ERROR" -> REFUND_ERROR
                else -> null
            }
            else -> null
        }

    }

}
