/*
 * Converts one AccountRestrictionResponse into a Restriction for display: an empty description or
 * date becomes null, the blocked amount is joined with the currency code, and dates are formatted
 * by DateUtil.
 */
package ru.calrerel.dbosme.restrictions.viewmodel

import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.restrictions.api.model.AccountRestrictionResponse
import ru.calrerel.dbosme.restrictions.model.Restriction

class RestrictionMapper {
    fun mapToRestriction(currencyCode: String, model: AccountRestrictionResponse) = Restriction(
        restrictionName = model.restrictionName,
        restrictionDescription = if (model.restrictionDescription.isNullOrEmpty()) null else model.restrictionDescription,
        blockedAmount = model.blockedAmount?.let { CurrencyUtils.combineWithCurrency(codeCurrency = currencyCode, value = it) },
        restrictionStart = if (model.restrictionStart.isNullOrEmpty()) null else DateUtil.formatDateMonthLetter(model.restrictionStart!!),
        restrictionEnd = if (model.restrictionEnd.isNullOrEmpty()) null else DateUtil.formatDateMonthLetter(model.restrictionEnd!!),
    )
}
