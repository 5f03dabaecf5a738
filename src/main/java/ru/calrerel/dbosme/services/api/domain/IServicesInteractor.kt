/*
 * Declares suspend calls returning ServiceEntity values: the full list, a legacy list, and single
 * nullable payroll project and Sbp entries.
 */
package ru.calrerel.dbosme.services.api.domain

import ru.calrerel.dbosme.services.api.domain.model.ServiceEntity

/**
 * Основые сервисы
 */
interface IServicesInteractor {
    suspend fun getServices(): List<ServiceEntity>

    suspend fun getPayrollProjectService(): ServiceEntity?

    suspend fun getSbpService(): ServiceEntity?

    suspend fun getServicesLegacy(): List<ServiceEntity>
}
