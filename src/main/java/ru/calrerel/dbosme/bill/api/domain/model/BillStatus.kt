/*
 * Bill payment statuses, each paired with its string value; fromValue maps a string back.
 */
package ru.calrerel.dbosme.bill.api.domain.model

enum class BillStatus(val value: String) {

    PAID("PAID"),

    /**
     * The string differs from the constant name, so parse through fromValue, not valueOf.
     */
    PARTIALLY_PAID("PART_PAID"),

    NOT_PAID("NOT_PAID"),

    DRAFT("DRAFT"),

    SAMPLE("SAMPLE"),

    ERROR_SEND("ERROR_SEND");

    companion object {

        private val mapByValue = values().associateBy(BillStatus::value)

        fun fromValue(value: String): BillStatus {
            // An unknown string, e.g. "CANCELLED", falls back to ERROR_SEND instead of throwing.
            return mapByValue.getOrDefault(value, ERROR_SEND)
        }
    }
}
