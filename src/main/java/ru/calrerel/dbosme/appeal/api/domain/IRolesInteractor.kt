/*
 * Declares a suspending lookup of AddInfo entries for an organization id.
 */
package ru.calrerel.dbosme.appeal.api.domain

import ru.calrerel.dbosme.appeal.api.data.AddInfo

interface IRolesInteractor {
    suspend fun checkAddInfo(organizationId: String): List<AddInfo>
}
