/*
 * Suspending contract that pre-signs a document hash for an organization.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.PreSignResponse

interface IAccountsCreatePreSignRepository {

    suspend fun preSign(orgId: String, docHash: String): PreSignResponse

}
