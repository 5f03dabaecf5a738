/*
 * Data-source contract behind SMS confirmation: submits a sign request and reads an application's
 * result by organization and application id.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.ResultResponse
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignRequest
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignResponse

interface IAccountsCreateSmsConfirmRepository {

    suspend fun sign(signData: SignRequest): SignResponse

    suspend fun result(orgId: String, applId: String): ResultResponse

}
