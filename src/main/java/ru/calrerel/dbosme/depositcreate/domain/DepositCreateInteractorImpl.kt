/*
 * Fetches ruble deposit conditions for the bound organization through DepositCreateApi and maps
 * the response into a DepositConditions.Loaded state. Both loaders send the organization, amount,
 * term, ruble currency code and isSO flag. Only the older search also passes isActive = true. The
 * newer loader fills a missing amount or term from the response's defvalues before mapping.
 * mapToConditionsList turns each depositList entry into a Conditions row and preselects the first
 * one.
 */
package ru.calrerel.dbosme.depositcreate.domain

import java.math.BigDecimal
import java.math.RoundingMode
import ru.calrerel.dbosme.depositcreate.data.DepositConditionsResponse
import ru.calrerel.dbosme.depositcreate.data.DepositCreateApi
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions
import ru.calrerel.dbosme.framework.base.CurrencyCode

internal class DepositCreateInteractorImpl(
    private val organizationId: String,
    private val api: DepositCreateApi
) : DepositCreateInteractor {

    /**
     * Each row takes the caller's amount and term text, with null becoming an empty string, plus
     * the response-wide information and offer URL fields. A missing perAmount becomes zero. An
     * empty or null depositList makes first() throw NoSuchElementException.
     */
    private fun mapToConditionsList(
        result: DepositConditionsResponse,
        amountText: String?,
        termText: String?
    ) = result.depositList.orEmpty().map {
        // requireNotNull stops mapping on any entry without a term. For oldRate, rate "7.5" with
        // percentDelta 0.255 gives 7.245, which is cut down to 7.24.
        DepositConditions.Conditions(
            amountText.orEmpty(),
            termText.orEmpty(),
            it.currency.orEmpty(),
            it.typeName.orEmpty(),
            it.depCode.orEmpty(),
            requireNotNull(it.term).toInt(),
            it.rate.orEmpty(),
            it.perAmount ?: BigDecimal.ZERO,
            it.isEarlyTerm,
            it.isIssueDeposit,
            it.isRefill,
            result.information,
            result.offerUrl,
            result.offerUrlType,
            it.isSpecialOffer,
            // Rate minus the delta, truncated to two decimal places
            oldRate = it.percentDelta?.let { coef ->
                it.rate.orEmpty().toDouble().toString().toBigDecimal()
                    .subtract(coef.toString().toBigDecimal())
                    .setScale(2, RoundingMode.DOWN)
                    .toDouble()
            }.toString(),
            percentDelta = it.percentDelta,
            offerId = it.offerId
        )
    }.let { conditions ->
        DepositConditions.Loaded(list = conditions, selectedConditions = conditions.first())
    }

    override suspend fun loadDepositConditions(
        amountText: String?,
        termText: String?,
        isSO: Boolean
    ) = api.searchDepositConditions(
        organizationId = organizationId,
        amount = amountText,
        term = termText,
        currency = CurrencyCode.RUBLE.code,
        isActive = true,
        isSO = isSO
    ).let { mapToConditionsList(it, amountText, termText) }

    override suspend fun loadDepositConditionsNew(
        amountText: String?,
        termText: String?,
        isSO: Boolean
    ) = api.searchDepositConditionsNew(
        organizationId = organizationId,
        amount = amountText,
        term = termText,
        currency = CurrencyCode.RUBLE.code,
        isSO = isSO
    ).let {
        // defvalues must be present even when both texts are supplied, because requireNotNull runs
        // before the fallbacks below.
        val defAmount = requireNotNull(it.defvalues).defAmount
        val defTerm = requireNotNull(it.defvalues).defTerm
        // Unlike the older loader, rows here carry the defaults: a null termText becomes defTerm
        // as a string.
        mapToConditionsList(
            result = it,
            amountText = amountText ?: defAmount.toString(),
            termText = termText ?: defTerm.toString()
        )
    }
}
