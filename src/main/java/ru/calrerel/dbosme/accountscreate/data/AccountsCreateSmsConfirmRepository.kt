/*
 * Adapts the API to the domain SMS-confirmation repository: each call passes the fixed client id
 * "dbosme" and returns one nested field of the reply.
 */
package ru.calrerel.dbosme.accountscreate.data

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateSmsConfirmRepository
import ru.calrerel.dbosme.accountscreate.api.domain.model.ResultResponse
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignRequest
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignResponse
import ru.calrerel.dbosme.accountscreate.data.model.toData

class AccountsCreateSmsConfirmRepository(
    private val api: AccountsCreateSmsConfirmApi
) : IAccountsCreateSmsConfirmRepository {

    override suspend fun result(orgId: String, applId: String): ResultResponse =
        api.accountsCreateResult("dbosme",
            orgId = orgId,
            applId = applId
        ).applResult

    /**
     * The domain request is mapped to the data model with toData before sending, and only
     * signResult is returned.
     */
    override suspend fun sign(signData: SignRequest): SignResponse = api.sign("dbosme", signData.toData())
        .signResult

}
