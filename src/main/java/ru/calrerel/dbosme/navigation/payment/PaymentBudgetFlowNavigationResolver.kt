/*
 * Decides how to open the budget payment screen from launch arguments, behind a feature toggle.
 * resolve reads up to four parcelables from the bundle and takes the first one present in a fixed
 * priority: repeated document, prepared document, template, then QR payment. With none present, it
 * opens an empty creation flow. Each branch maps its source model into a BudgetPaymentDocument,
 * using BudgetPaymentDocument.INITIAL wherever a source field is null, and wraps it in the
 * matching BudgetPaymentFlow through BudgetPaymentFragment.getStartBundle. A null result means
 * this resolver does not handle the request.
 */
package ru.calrerel.dbosme.navigation.payment

import android.os.Bundle

import androidx.core.os.BundleCompat

import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocument
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentDocument
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentFlow
import ru.calrerel.dbosme.payment.presentation.budget.BudgetPaymentFragment
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

internal class PaymentBudgetFlowNavigationResolver(
    private val featureFlagManager: IFeatureToggleManager
) : IPaymentFlowNavigationResolver {
    override fun resolve(bundle: Bundle?): NavigationParams? {
        // With the toggle off, null is returned whatever the bundle holds, and the bundle is not
        // read at all.
        val isEnabled = featureFlagManager.isFeatureEnabled("android_new_payment_create_budget")
        if (!isEnabled)
            return null

        // A null bundle leaves all four lookups null, which leads to the create flow.
        val repeatedDocument: RepeatedDocument? = bundle?.let {
            BundleCompat.getParcelable(it, "arg.repeated.document", RepeatedDocument::class.java)
        }
        val preparedDocument: PreparedDocument? = bundle?.let {
            BundleCompat.getParcelable(it, "arg.prepared.document", PreparedDocument::class.java)
        }
        val templateData: TemplateTransportModel? = bundle?.let {
            BundleCompat.getParcelable(it, "intent.extra.template.TEMPLATE_MODEL", TemplateTransportModel::class.java)
        }
        val qrPayment: QrPaymentModel? = bundle?.let {
            BundleCompat.getParcelable(it, "intent.extra.QR__PAYMENT", QrPaymentModel::class.java)
        }

        // Order decides the flow when several arguments are present. A bundle with both a repeated
        // document and a QR payment opens the repeat flow. A bundle with a template and a QR
        // payment returns null, because the template branch is checked first and yields null.
        return when {
            repeatedDocument != null -> resolveRepeatFlow(repeatedDocument)
            preparedDocument != null -> resolveEditFlow(preparedDocument)
            templateData != null -> resolveTemplateFlow(templateData)
            qrPayment != null -> resolveQrPaymentFlow(qrPayment)
            else -> resolveCreateFlow()
        }
    }

    // Template payments are not handled by this resolver.
    private fun resolveTemplateFlow(templateTransportModel: TemplateTransportModel): NavigationParams? {
        return null
    }

    private fun resolveRepeatFlow(repeatedDocument: RepeatedDocument): NavigationParams {
        // documentId, documentDate and taxPmtType are not passed, so they keep the constructor
        // defaults and the repeat is not tied to the source document's id. Fields with an elvis
        // fall back to INITIAL; for example, a null BCC becomes INITIAL.kbk. The other fields are
        // copied as they are.
        val document = BudgetPaymentDocument(
            documentNum = repeatedDocument.documentNum ?: BudgetPaymentDocument.INITIAL.documentNum,
            paymentType = repeatedDocument.paymentType,
            payeeName = repeatedDocument.payeeName,
            payeeInn = repeatedDocument.payeeINN,
            payeeKpp = repeatedDocument.payeeKPP ?: BudgetPaymentDocument.INITIAL.payeeKpp,
            payeeAccountNumber = repeatedDocument.payeeAccountNumber,
            payerAccountNumber = repeatedDocument.payerAccountNumber,
            payerName = repeatedDocument.payerName,
            payerInn = repeatedDocument.payerINN,
            payerKpp = repeatedDocument.payerKPP ?: BudgetPaymentDocument.INITIAL.payerKpp,
            payeeBankBIC = repeatedDocument.payeeBankBIC,
            payeeBankName = repeatedDocument.payeeBankName,
            payeeBankAccount = repeatedDocument.payeeBankAccount ?: BudgetPaymentDocument.INITIAL.payeeBankAccount,
            paymentDesc = repeatedDocument.paymentDesc,
            uin = repeatedDocument.UIP,
            amount = repeatedDocument.amount ?: BudgetPaymentDocument.INITIAL.amount,
            oktmo = repeatedDocument.OKTMO ?: BudgetPaymentDocument.INITIAL.oktmo,
            compilerStatus = repeatedDocument.taxStatus ?: BudgetPaymentDocument.INITIAL.compilerStatus,
            taxDocNum = repeatedDocument.taxDocNum ?: BudgetPaymentDocument.INITIAL.taxDocNum,
            taxDocDt = repeatedDocument.taxDocDt ?: BudgetPaymentDocument.INITIAL.taxDocDt,
            taxPeriod = repeatedDocument.taxPeriod ?: BudgetPaymentDocument.INITIAL.taxPeriod,
            taxBase = repeatedDocument.pmtBasisCode ?: BudgetPaymentDocument.INITIAL.taxBase,
            payDocumentType = repeatedDocument.payDocumentType ?: BudgetPaymentDocument.INITIAL.payDocumentType,
            kbk = repeatedDocument.BCC ?: BudgetPaymentDocument.INITIAL.kbk,
            paymentPriority = repeatedDocument.paymentPriority
        )

        // Uses the global action, so the repeat flow can be reached from any destination.
        return NavigationParams(
            R.id.action_global_to_budgetPaymentFragment,
            BudgetPaymentFragment.getStartBundle(BudgetPaymentFlow.RepeatPaymentFlow(document))
        )
    }

    private fun resolveCreateFlow(): NavigationParams {
        // Uses the action defined on navigationFragment, unlike the global action used by the
        // other flows. The empty CreatePaymentFlow carries no document.
        return NavigationParams(
            R.id.action_navigationFragment_to_budgetPaymentFragment,
            BudgetPaymentFragment.getStartBundle(BudgetPaymentFlow.CreatePaymentFlow)
        )
    }

    private fun resolveEditFlow(preparedDocument: PreparedDocument): NavigationParams {
        // Unlike the repeat flow, this mapping keeps documentId, documentDate and taxPmtType.
        // amount is copied without a fallback. payeeInn falls back to INITIAL, while payeeKpp and
        // payerKpp are copied as they are.
        val document = BudgetPaymentDocument(
            documentId = preparedDocument.documentId,
            documentNum = preparedDocument.documentNum ?: BudgetPaymentDocument.INITIAL.documentNum,
            documentDate = preparedDocument.documentDate ?: BudgetPaymentDocument.INITIAL.documentDate,

            paymentType = preparedDocument.paymentType,
            payeeName = preparedDocument.payeeName,
            payeeInn = preparedDocument.payeeINN ?: BudgetPaymentDocument.INITIAL.payeeInn,
            payeeKpp = preparedDocument.payeeKPP,
            payeeAccountNumber = preparedDocument.payeeAccountNumber,
            payerAccountNumber = preparedDocument.payerAccountNumber,
            payerName = preparedDocument.payerName,
            payerInn = preparedDocument.payerINN,
            payerKpp = preparedDocument.payerKPP,
            payeeBankBIC = preparedDocument.payeeBankBIC,
            payeeBankName = preparedDocument.payeeBankName,
            payeeBankAccount = preparedDocument.payeeBankAccount ?: BudgetPaymentDocument.INITIAL.payeeBankAccount,
            paymentDesc = preparedDocument.paymentDesc,
            uin = preparedDocument.UIP,
            amount = preparedDocument.amount,
            oktmo = preparedDocument.OKTMO ?: BudgetPaymentDocument.INITIAL.oktmo,
            compilerStatus = preparedDocument.taxStatus ?: BudgetPaymentDocument.INITIAL.compilerStatus,
            taxPmtType = preparedDocument.taxPmtType ?: BudgetPaymentDocument.INITIAL.taxPmtType,
            taxDocNum = preparedDocument.taxDocNum ?: BudgetPaymentDocument.INITIAL.taxDocNum,
            taxDocDt = preparedDocument.taxDocDt ?: BudgetPaymentDocument.INITIAL.taxDocDt,
            taxPeriod = preparedDocument.taxPeriod ?: BudgetPaymentDocument.INITIAL.taxPeriod,
            taxBase = preparedDocument.pmtBasisCode ?: BudgetPaymentDocument.INITIAL.taxBase,
            payDocumentType = preparedDocument.payDocumentType ?: BudgetPaymentDocument.INITIAL.payDocumentType,
            kbk = preparedDocument.BCC ?: BudgetPaymentDocument.INITIAL.kbk,
            paymentPriority = preparedDocument.paymentPriority
        )

        // The mapped document is wrapped as an edit flow, using the same global action as the
        // repeat flow.
        return NavigationParams(
            R.id.action_global_to_budgetPaymentFragment,
            BudgetPaymentFragment.getStartBundle(BudgetPaymentFlow.EditPaymentFlow(document))
        )
    }

    private fun resolveQrPaymentFlow(repeatedDocument: QrPaymentModel): NavigationParams {
        // Only payee, bank and tax fields come from the QR model. Payer fields, documentNum,
        // paymentType, payDocumentType and paymentPriority keep the constructor defaults. Some
        // fields are renamed on the way: destination becomes paymentDesc, numberTax becomes
        // taxDocNum, paytReason becomes taxBase, and bik becomes payeeBankBIC.
        val document = BudgetPaymentDocument(
            payeeName = repeatedDocument.payeeName,
            payeeInn = repeatedDocument.payeeINN ?: BudgetPaymentDocument.INITIAL.payeeInn,
            payeeKpp = repeatedDocument.payeeKPP ?: BudgetPaymentDocument.INITIAL.payeeKpp,
            payeeAccountNumber = repeatedDocument.payeeAccountNumber,
            payeeBankBIC = repeatedDocument.bik,
            payeeBankName = repeatedDocument.payeeBankName,
            payeeBankAccount = repeatedDocument.payeeBankAccount,
            paymentDesc = repeatedDocument.destination ?: BudgetPaymentDocument.INITIAL.paymentDesc,
            uin = repeatedDocument.uin ?: BudgetPaymentDocument.INITIAL.uin,
            amount = repeatedDocument.amount ?: BudgetPaymentDocument.INITIAL.amount,
            oktmo = repeatedDocument.oktmo ?: BudgetPaymentDocument.INITIAL.oktmo,
            compilerStatus = repeatedDocument.compilerStatus ?: BudgetPaymentDocument.INITIAL.compilerStatus,
            taxDocNum = repeatedDocument.numberTax ?: BudgetPaymentDocument.INITIAL.taxDocNum,
            taxDocDt = repeatedDocument.docDate ?: BudgetPaymentDocument.INITIAL.taxDocDt,
            taxPeriod = repeatedDocument.taxPeriod ?: BudgetPaymentDocument.INITIAL.taxPeriod,
            taxBase = repeatedDocument.paytReason ?: BudgetPaymentDocument.INITIAL.taxBase,
            kbk = repeatedDocument.bcc ?: BudgetPaymentDocument.INITIAL.kbk
        )

        // Wrapped as a QR payment flow with the global action.
        return NavigationParams(
            R.id.action_global_to_budgetPaymentFragment,
            BudgetPaymentFragment.getStartBundle(BudgetPaymentFlow.QrPaymentFlow(document))
        )
    }

}
