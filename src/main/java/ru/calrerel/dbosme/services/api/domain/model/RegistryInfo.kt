/*
 * Full registry details: amounts, document numbers, dates, file data, per-employee entries, and
 * nullable resident, status and send-status fields. Here currency is an Int, unlike the String in
 * Registry.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.math.BigDecimal

interface RegistryInfo {
    val currency: Int
    val amountSum: BigDecimal
    val docNum: String
    val rboDocNum: String
    val registryId: String
    val inDocDate: String
    val rejectedInfo: String
    /**
     * residentInfo, status, sendStatus and isDocCreate are nullable.
     */
    val residentInfo: ResidentInfo?
    val status: RegistryStatus?
    val sendStatus: SendStatus?
    val employees: List<RegistryInfoEmployee>
    val createDate: String
    val fileName: String
    val fileType: String
    val isDocCreate: Boolean?
}
