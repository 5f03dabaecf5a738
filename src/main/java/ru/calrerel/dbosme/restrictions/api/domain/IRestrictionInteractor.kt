/*
 * Declares one suspending call that returns the restriction responses for an account given as a
 * string.
 */
package ru.calrerel.dbosme.restrictions.api.domain

import ru.calrerel.dbosme.restrictions.api.model.AccountRestrictionResponse

/**
 * Domain/Service-слой фичи Ограничений по счету.
 */
interface IRestrictionInteractor {

    suspend fun getRestriction(account: String): List<AccountRestrictionResponse>
}
