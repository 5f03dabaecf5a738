/*
 * Suspending source of Mcc lists, taking a nullable query and limit.
 */
package ru.calrerel.dbosme.sbp.registration.api.domain

import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

interface ISbpRegistrationRepository {
    suspend fun getMccList(query: String?, limit: Int?): List<Mcc>
}
