/*
 * Registry summary in which docInfo and status may be null and amountSum is a BigDecimal.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.math.BigDecimal

interface Registry {
    val id: String
    val docInfo: DocInfo?
    val status: RegistryStatus?
    val createDate: String
    val fileName: String
    val fileType: String
    val currency: String
    val amountSum: BigDecimal
}
