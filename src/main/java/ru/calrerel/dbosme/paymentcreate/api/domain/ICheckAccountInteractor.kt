/*
 * Declares a suspending check of an account by INN and BIC for a ScriptType, returning
 * CheckAccountResponse.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentcreate.api.data.response.CheckAccountResponse

interface ICheckAccountInteractor {
    suspend fun checkAccountForBikAndZkh(
        inn: String,
        account: String,
        bic: String,
        scriptType: ScriptType
    ): CheckAccountResponse

}
