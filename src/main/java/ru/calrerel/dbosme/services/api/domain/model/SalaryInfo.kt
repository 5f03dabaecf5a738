/*
 * Raw salary data whose customer count and account list may be null.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface SalaryInfo {
    val regNum: String
    val custNumber: Int?
    val accountInfo: List<AccountInfo>?
    val salary: Boolean
}
