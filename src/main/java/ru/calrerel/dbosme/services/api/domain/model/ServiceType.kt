/*
 * Closed set of service kinds; only the payroll variant carries data, a salary-entity list that
 * defaults to empty.
 */
package ru.calrerel.dbosme.services.api.domain.model

sealed interface ServiceType {
    data object SbpQr : ServiceType
    class PayrollProject(val list: List<SalaryEntity> = emptyList()) : ServiceType
    data object SbpQrAndTransfer : ServiceType
    data object Unknown : ServiceType
}
