/*
 * Declares a suspending check per organization id that returns an AddInfoResult.
 */
package ru.calrerel.dbosme.appeal.api.data

interface IRolesRepository {
    suspend fun checkAddInfo(organizationId: String): ru.calrerel.dbosme.appeal.api.data.AddInfoResult
}
