/*
 * Turns a document that was sent before into data for repeating it as a new payment. repeatPayment
 * fetches the prepared document from the documents API, optionally replaces its payer account, and
 * settles on a script type through getTypeScript before building RepeatedData. The type choice and
 * both formatted balances read the account cache through AccountCacheDao, so the result reflects
 * the cache at call time. A RepeatImpossibleException from getTypeScript ends the call before any
 * RepeatedData exists.
 */
package ru.calrerel.dbosme.documents.domain

import java.math.BigDecimal
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.data.DocumentsAPI
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentResponse
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.documents.api.domain.IRepeatPaymentInteractor
import ru.calrerel.dbosme.documents.api.domain.PayRuDocType
import ru.calrerel.dbosme.documents.exceptions.RepeatImpossibleException
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

class RepeatPaymentInteractor(
    private val api: DocumentsAPI,
    private val accountCacheDao: AccountCacheDao,
    private val accountCacheHelper: AccountCacheHelper,
    private val organizationStorage: OrganizationStorage,
    private val featureToggleManager: IFeatureToggleManager
) : IRepeatPaymentInteractor {
    /**
     * Finds the account by number in the cached list and joins its balance with its currency.
     * Every call reads the whole cached list again, so repeatPayment reads it once for the payer
     * and once for the payee.
     */
    private suspend fun getAmountFormatted(account: String?): String {
        // Accounts missing from the cache are shown as zero in currency code 810
        return accountCacheDao.getAllAccount().find { it.number == account }?.run {
            CurrencyUtils.combineWithCurrency(currency, BigDecimal(amount))
        } ?: CurrencyUtils.combineWithCurrency("810", BigDecimal.ZERO)
    }

    /**
     * Server codes 1, 2 and 3 map straight to a type. Any other code is inferred: a non-empty
     * taxStatus gives TAX_PAYMENT, then both accounts being cached gives TRANSFER, else PAYMENT.
     * Example: code 0, taxStatus null, payer and payee both cached gives TRANSFER.
     */
    private suspend fun getTypeScript(preparedPayment: PreparedDocumentResponse): ScriptType {
        val existAccountList = accountCacheDao.getAllAccount().map { it.number }
        val type = when (preparedPayment.scriptType) {
            1 -> ScriptType.PAYMENT
            2 -> ScriptType.TRANSFER
            3 -> ScriptType.TAX_PAYMENT
            else -> {
                if (!preparedPayment.taxStatus.isNullOrEmpty()) ScriptType.TAX_PAYMENT
                else if (existAccountList.contains(preparedPayment.payeeAccountNumber) && existAccountList.contains(
                        preparedPayment.payerAccountNumber
                    )
                ) ScriptType.TRANSFER
                else ScriptType.PAYMENT
            }
        }
        // Even a type sent by the server must pass the cache helper's check. A refusal throws
        // here, so repeatPayment returns no partial data.
        if (!accountCacheHelper.isPaymentPossible(type.type)) {
            throw RepeatImpossibleException()
        }
        return type
    }

    override suspend fun repeatPayment(account: String?, documentId: String): RepeatedData {
        // The toggle picks between the legacy and the current endpoint. Both get the same
        // organization, document id and REPEAT type, and the response is unwrapped through result.
        val result = (if (!featureToggleManager.isFeatureEnabled("android_payment_dividends")) {
            api.getPreparedDocumentLegacy(
                organizationId = organizationStorage.organizationId,
                documentId = documentId,
                type = PayRuDocType.REPEAT.value
            )
        } else {
            api.getPreparedDocument(
                organizationId = organizationStorage.organizationId,
                documentId = documentId,
                type = PayRuDocType.REPEAT.value
            )
        }).result

        // A caller-supplied account replaces the document's payer account on the response object.
        // A null account keeps the document's own payer account.
        account?.let { it ->
            result.payerAccountNumber = it
        }
        // Must run after the override, so the TRANSFER check and the payer balance below use the
        // caller's account.
        val scriptType = getTypeScript(result)

        // Most nullable text fields become empty strings here, while tax, bank-account and
        // dividend fields pass through unchanged. The script type goes in twice: as its code
        // inside the document and as the enum beside it.
        return RepeatedData(
            repeatedDocument = RepeatedDocument(
                documentNum = result.documentNum,
                payeeName = result.payeeName.orEmpty(),
                paymentDesc = result.paymentDesc.orEmpty(),
                UIP = result.UIP.orEmpty(),
                paymentType = result.paymentType,
                payerINN = result.payerINN.orEmpty(),
                payerKPP = result.payerKPP ?: "",
                payerName = result.payerName.orEmpty(),
                payeeINN = result.payeeINN ?: "",
                payeeAccountNumber = result.payeeAccountNumber.orEmpty(),
                payeeAccountAmount = getAmountFormatted(result.payeeAccountNumber),
                payeeBankBIC = result.payeeBankBIC.orEmpty(),
                payeeBankName = result.payeeBankName.orEmpty(),
                payeeBankAccount = result.payeeBankAccount,
                payeeKPP = result.payeeKPP ?: "",
                payeeState = result.payeeState,
                dividends = result.dividends,
                payerAccountNumber = result.payerAccountNumber.orEmpty(),
                payerAccountAmount = getAmountFormatted(result.payerAccountNumber),
                taxStatus = result.taxStatus,
                incomeCode = result.incomeCode ?.run { toString() },
                BCC = result.BCC,
                OKTMO = result.OKTMO,
                OKATO = result.OKATO,
                taxPeriod = result.taxPeriod,
                payDocumentType = result.payDocumentType,
                paymentPriority = result.paymentPriority.orEmpty(),
                pmtBasisCode = result.pmtBasisCode,
                taxDocNum = result.taxDocNum,
                taxDocDt = result.taxDocDt,
                amount = result.origAmount.toString(),
                taxMode = TaxType.getTaxMode(result.taxMode),
                scriptType = scriptType.type,
                taxValue = result.taxAmount.toString(),
                isZkh = result.isZkh
            ), scriptType = scriptType
        )
    }
}
