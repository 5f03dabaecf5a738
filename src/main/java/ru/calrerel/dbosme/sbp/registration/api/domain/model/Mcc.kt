/*
 * Read-only shape of an Mcc entry with a BigDecimal commission.
 */
package ru.calrerel.dbosme.sbp.registration.api.domain.model

import java.math.BigDecimal

interface Mcc {
    val group: String
    val mcc: String
    val name: String
    val description: String
    val commission: BigDecimal
}
