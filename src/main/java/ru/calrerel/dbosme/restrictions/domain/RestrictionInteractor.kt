/*
 * Fetches one account's restrictions through RestrictionApi and turns a response without a
 * restriction list into a BusinessDataException.
 */
package ru.calrerel.dbosme.restrictions.domain

import ru.calrerel.dbosme.core.data.model.AccountNumberRequest
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.restrictions.api.domain.IRestrictionInteractor
import ru.calrerel.dbosme.restrictions.api.model.AccountRestrictionResponse
import ru.calrerel.dbosme.restrictions.api.network.RestrictionApi

internal class RestrictionInteractor(
    private val api: RestrictionApi
) : IRestrictionInteractor {

    override suspend fun getRestriction(account: String): List<AccountRestrictionResponse> {
        val response = api.getAccountRestrictionsAsync(
            request = AccountNumberRequest(account)
        )

        // A null restrictions field is treated as failure even when errorCode is absent; a missing
        // code becomes -1 and a missing message an empty string.
        return response.restrictions ?: throw BusinessDataException(
            response.errorCode ?: -1,
            response.errorMessage
                ?: ""
        )
    }
}
