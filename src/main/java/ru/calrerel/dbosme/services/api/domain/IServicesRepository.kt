/*
 * Declares suspend data calls for salary info entries, an Sbp status flag and the raw
 * IServiceModel service list.
 */
package ru.calrerel.dbosme.services.api.domain

import ru.calrerel.dbosme.services.api.domain.model.IServiceModel
import ru.calrerel.dbosme.services.api.domain.model.SalaryInfo

interface IServicesRepository {
    suspend fun getSalaryInfo(): List<SalaryInfo>

    suspend fun getSbpStatus(): Boolean

    suspend fun getServices(): List<IServiceModel>
}
