/*
 * SMS confirmation use case: adds signing a request and fetching the result for an organization
 * and application id to the pre-sign step.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.ResultResponse
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignRequest
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignResponse

interface IAccountsCreateSmsConfirmInteractor : IAccountsCreatePreSignUseCase {

    suspend fun sign(signData: SignRequest): SignResponse

    suspend fun result(orgId: String, applId: String): ResultResponse
}
