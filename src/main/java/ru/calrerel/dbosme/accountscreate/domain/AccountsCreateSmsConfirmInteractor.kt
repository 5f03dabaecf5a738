/*
 * Serves the SMS confirmation step of account creation. Pre-signing is forwarded by Kotlin
 * interface delegation to the injected use case, while signing and reading the result go straight
 * to the repository with the arguments unchanged.
 */
package ru.calrerel.dbosme.accountscreate.domain

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateSmsConfirmInteractor
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateSmsConfirmRepository
import ru.calrerel.dbosme.accountscreate.api.domain.model.SignRequest

class AccountsCreateSmsConfirmInteractor(
    private val repository: IAccountsCreateSmsConfirmRepository,
    preSignUseCase: IAccountsCreatePreSignUseCase
) : IAccountsCreateSmsConfirmInteractor, IAccountsCreatePreSignUseCase by preSignUseCase {

    override suspend fun sign(signData: SignRequest) = repository.sign(signData)

    override suspend fun result(orgId: String, applId: String) = repository.result(orgId, applId)
}
