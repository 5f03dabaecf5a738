/*
 * Declares a suspending fetch of requisites details keyed by organisation ID, account number and
 * currency.
 */
package ru.calrerel.dbosme.requisites.api.data

import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

interface IRequisitesRepository {
    suspend fun getRequisites(
        orgId: String,
        accountNumber: String,
        currency: String
    ): RequisitesDetailsModel
}
