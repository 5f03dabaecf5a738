/*
 * Holds one constant client system id string for the bill SMS confirmation.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill

object BillSmsConfirmApiDefaults {
    const val clientSystemId = "dbosme"
}
