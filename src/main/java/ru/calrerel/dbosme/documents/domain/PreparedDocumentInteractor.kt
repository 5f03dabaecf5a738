/*
 * Deletes prepared documents and loads one prepared document for editing, in both cases calling
 * DocumentsAPI with the organization id read from organizationStorage. Loading picks the legacy or
 * the newer endpoint by a feature toggle. It then asks accountCacheHelper whether the response's
 * script type allows a payment. Next it matches the payer and payee account numbers against the
 * cached open accounts to add their amount and currency. The result pairs a PreparedDocument built
 * from the response with the resolved ScriptType.
 */
package ru.calrerel.dbosme.documents.domain

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.data.DocumentsAPI
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocument
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentData
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedPaymentOneAccountTransferException
import ru.calrerel.dbosme.documents.api.domain.IPreparedDocumentInteractor
import ru.calrerel.dbosme.documents.api.domain.PayRuDocType
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

/**
 * Keeps no state of its own: each call reads organizationId from organizationStorage afresh
 * instead of holding it from an earlier call.
 */
internal class PreparedDocumentInteractor(
    private val api: DocumentsAPI,
    private val organizationStorage: OrganizationStorage,
    private val accountCacheHelper: AccountCacheHelper,
    private val featureToggleManager: IFeatureToggleManager
): IPreparedDocumentInteractor {

    /**
     * Returns the first ScriptType, in declaration order, whose type equals the server code. For
     * example, if some constant has type 2, passing 2 returns it, while a code that matches no
     * constant throws IllegalArgumentException.
     */
    private fun getTypeScript(responseScriptType: Int): ScriptType {
        return ScriptType.values().firstOrNull { it.type == responseScriptType } ?: throw IllegalArgumentException("invalid scripType in server response")
    }

    /**
     * Returns normally when the fail list is null or empty. Otherwise only the first failure's
     * code and message reach the caller, so if three ids fail, the other two are not reported.
     */
    override suspend fun deleteDocuments(documentIds: List<String>) {
        val organizationId = organizationStorage.organizationId
        val result = api.deletePreparedDocumentAsync(organizationId = organizationId, docIds = documentIds)
        val failList = result.deleteResult.failList
        if (!failList.isNullOrEmpty())
            throw BusinessDataException(failList.first().errorCode, failList.first().errorMessage)
    }

    override suspend fun getPreparedDocumentData(documentId: String): PreparedDocumentData {
        // With the "android_payment_dividends" toggle off, the legacy endpoint is called; with it
        // on, the newer one. Both ask for PayRuDocType.EDIT, and the .result of either is read by
        // the same code below.
        val response = if (featureToggleManager.isFeatureEnabled("android_payment_dividends").not()) {
            val organizationId = organizationStorage.organizationId
            api.getPreparedDocumentLegacy(organizationId = organizationId, documentId = documentId, type = PayRuDocType.EDIT.value)
        } else {
            val organizationId = organizationStorage.organizationId
            api.getPreparedDocument(organizationId = organizationId, documentId = documentId, type = PayRuDocType.EDIT.value)
        }
            .result
        val accounts = accountCacheHelper.getOpenAccounts()
        // If the account cache reports that no payment is possible for this script type, loading
        // stops with PreparedPaymentOneAccountTransferException before any account lookup or
        // mapping.
        if (accountCacheHelper.isPaymentPossible(response.scriptType).not()) {
            throw PreparedPaymentOneAccountTransferException()
        }
        // Numbers are compared exactly against the open accounts. A number that is not found
        // leaves that side's amount and currency null, while the number itself is still passed on,
        // with null becoming empty.
        val payerAccount = accounts.find { it.number == response.payerAccountNumber }
        val payeeAccount = accounts.find { it.number == response.payeeAccountNumber }
        // Resolved only after the payment-possibility check, so an unknown code that gets through
        // that check throws IllegalArgumentException here. The payer KPP field below is
        // force-unwrapped, so a null value throws NullPointerException.
        val typeScript = getTypeScript(response.scriptType)
        // amounts are passed on with a comma as the decimal separator
        return PreparedDocumentData(
            PreparedDocument(
                documentId = response.documentId,
                documentNum = response.documentNum,
                documentDate = response.documentDate,
                paymentType = response.paymentType,
                payeeState = response.payeeState,
                dividends = response.dividends,
                payeeName = response.payeeName.orEmpty(),
                payeeINN = response.payeeINN,
                payeeKPP = response.payeeKPP.orEmpty(),
                payeeAccountNumber = response.payeeAccountNumber.orEmpty(),
                payeeAccountAmount = payeeAccount?.amount,
                payeeAccountCurrency = payeeAccount?.currency,
                payerAccountNumber = response.payerAccountNumber.orEmpty(),
                payerAccountAmount = payerAccount?.amount,
                payerAccountCurrency = payerAccount?.currency,
                payerName = response.payerName.orEmpty(),
                payerINN = response.payerINN.orEmpty(),
                payerKPP = response.payerKPP!!,
                payeeBankBIC = response.payeeBankBIC.orEmpty(),
                payeeBankName = response.payeeBankName.orEmpty(),
                payeeBankAccount = response.payeeBankAccount,
                paymentDesc = response.paymentDesc.orEmpty(),
                incomeCode = response.incomeCode?.toString(),
                UIP = response.UIP.orEmpty(),
                amount = response.amount.replace(".", ","),
                OKTMO = response.OKTMO,
                taxStatus = response.taxStatus,
                taxPmtType = response.taxPmtType,
                taxDocNum = response.taxDocNum,
                taxDocDt = response.taxDocDt,
                taxPeriod = response.taxPeriod,
                pmtBasisCode = response.pmtBasisCode,
                payDocumentType = response.payDocumentType,
                BCC = response.BCC,
                paymentPriority = response.paymentPriority.orEmpty(),
                taxMode = TaxType.getTaxMode(response.taxMode),
                scriptType = typeScript.type,
                taxAmount = response.taxAmount.toString().replace(".", ","),
                origAmount = response.origAmount.toString().replace(".", ","),

                isZkh = response.isZkh,
                zkhId = response.zkhId,
                zkhPeriod = response.zkhPeriod,
                zkhType = response.zkhType,
                additionalZkhInfo = response.additionalZkhInfo
            ),
            typeScript
        )
    }
}
