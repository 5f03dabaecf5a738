/*
 * Declares a suspending lookup of requisites details by account number.
 */
package ru.calrerel.dbosme.requisites.api

import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

interface IRequisitesInteractor {
    suspend fun getRequisites(accountNumber: String): RequisitesDetailsModel
}
