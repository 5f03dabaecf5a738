/*
 * Wraps the pre-sign API by building the request positionally from orgId and then docHash, and
 * returns the nested preSignResult from the response as the domain PreSignResponse.
 */
package ru.calrerel.dbosme.accountscreate.data

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignRepository
import ru.calrerel.dbosme.accountscreate.api.domain.model.PreSignResponse
import ru.calrerel.dbosme.accountscreate.data.model.PreSignRequest

class AccountsCreatePreSignRepository(private val api: AccountsCreatePreSignApi) :
    IAccountsCreatePreSignRepository {

    override suspend fun preSign(orgId: String, docHash: String): PreSignResponse =
        api.preSign(request = PreSignRequest(orgId, docHash)).preSignResult
}
