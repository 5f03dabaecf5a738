/*
 * Turns an incoming navigation bundle into the destination and start arguments for the transfer
 * payment screen, or null when the new transfer flow is switched off. resolve reads the repeated
 * document, the prepared document and the tax box flags from the bundle, checks the feature
 * toggle, and then picks one of four private builders. Every builder targets the same global
 * action and differs only in the TransferPaymentFlow passed to
 * TransferPaymentFragment.getStartBundle. The edit and repeat builders copy the document's fields
 * one by one into TransferEditModel or TransferRepeatModel.
 */
package ru.calrerel.dbosme.navigation.payment

import android.os.Bundle
import android.os.Parcelable

import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocument
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.payment.api.domain.model.TransferEditModel
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferRepeatModel
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentFragment
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags

/**
 * Резолвер для определения параметров навигации переводов через платежный модуль.
 *
 *
 * Выбирает адекватные фичефлаге параметры навигации платежного модуля, чтобы вернуть
 * результат для старта нужного флоу. Фичефлаг управляет активностью платежного модуля для данного перевода:
 * в случае, если фичефлаг активен, то возвращается [NavigationParams] со значением для
 * платежного модуля, если не активен -- null.
 *
 *
 * В зависимости от входящего бандла определяет нужный флоу в платежном модуле.
 */
internal class PaymentTransferFlowNavigationResolver(
    private val featureFlagManager: IFeatureToggleManager
) : IPaymentFlowNavigationResolver {
    /**
     * Used when the bundle carries no document and no tax box close request, so the screen starts
     * a new, empty transfer.
     */
    private fun resolveCreateFlow() = NavigationParams(
        resId = R.id.action_global_transferPaymentFragment,
        args = TransferPaymentFragment.getStartBundle(TransferPaymentFlow.CreatePaymentFlow)
    )

    /**
     * Copies a prepared document into an edit model; unlike the repeat model it also carries
     * documentId, documentDate and documentNum, takes taxAmount and payeeKPP as they are, and
     * passes nullable payeeINN, payeeBankAccount, payDocumentType and the document identifiers
     * through orEmpty.
     */
    private fun resolveEditFlow(preparedDocument: PreparedDocument) = NavigationParams(
        resId = R.id.action_global_transferPaymentFragment,
        args = TransferPaymentFragment.getStartBundle(
            transferPaymentFlow = TransferPaymentFlow.EditPaymentFlow(
                editModel = TransferEditModel(
                    debitAccount = preparedDocument.payerAccountNumber,
                    creditAccount = preparedDocument.payeeAccountNumber,
                    amount = preparedDocument.amount,
                    payeeBankBIC = preparedDocument.payeeBankBIC,
                    payeeBankName = preparedDocument.payeeBankName,
                    payeeBankAccount = preparedDocument.payeeBankAccount.orEmpty(),
                    payeeName = preparedDocument.payeeName,
                    payeeINN = preparedDocument.payeeINN.orEmpty(),
                    payeeKPP = preparedDocument.payeeKPP,
                    payeeState = preparedDocument.payeeState,
                    payerName = preparedDocument.payerName,
                    payerINN = preparedDocument.payerINN,
                    payerKPP = preparedDocument.payerKPP,
                    taxAmount = preparedDocument.taxAmount,
                    taxMode = preparedDocument.taxMode.mapTaxMode(),
                    payDocumentType = preparedDocument.payDocumentType.orEmpty(),
                    paymentType = preparedDocument.paymentType,
                    paymentDesc = preparedDocument.paymentDesc,
                    paymentPriority = preparedDocument.paymentPriority,
                    scriptType = preparedDocument.scriptType,
                    isZkh = preparedDocument.isZkh,
                    UIP = preparedDocument.UIP,
                    documentId = preparedDocument.documentId.orEmpty(),
                    documentDate = preparedDocument.documentDate.orEmpty(),
                    documentNum = preparedDocument.documentNum.orEmpty()
                )
            )
        )
    )

    /**
     * Builds the repeat start bundle; here taxAmount comes from taxValue, payeeKPP and payerKPP go
     * through orEmpty, a null taxMode becomes 0 instead of being mapped, and no document id, date
     * or number is passed.
     */
    private fun resolveRepeatFlow(repeatedDocument: RepeatedDocument) = NavigationParams(
        resId = R.id.action_global_transferPaymentFragment,
        args = TransferPaymentFragment.getStartBundle(
            transferPaymentFlow = TransferPaymentFlow.RepeatPaymentFlow(
                repeatModel = TransferRepeatModel(
                    debitAccount = repeatedDocument.payerAccountNumber,
                    creditAccount = repeatedDocument.payeeAccountNumber,
                    amount = repeatedDocument.amount,
                    payeeBankBIC = repeatedDocument.payeeBankBIC,
                    payeeBankName = repeatedDocument.payeeBankName,
                    payeeBankAccount = repeatedDocument.payeeBankAccount.orEmpty(),
                    payeeName = repeatedDocument.payeeName,
                    payeeINN = repeatedDocument.payeeINN,
                    payeeKPP = repeatedDocument.payeeKPP.orEmpty(),
                    payeeState = repeatedDocument.payeeState,
                    payerName = repeatedDocument.payerName,
                    payerINN = repeatedDocument.payerINN,
                    payerKPP = repeatedDocument.payerKPP.orEmpty(),
                    taxAmount = repeatedDocument.taxValue.orEmpty(),
                    taxMode = repeatedDocument.taxMode?.mapTaxMode() ?: 0,
                    payDocumentType = repeatedDocument.payDocumentType.orEmpty(),
                    paymentType = repeatedDocument.paymentType,
                    paymentDesc = repeatedDocument.paymentDesc,
                    paymentPriority = repeatedDocument.paymentPriority,
                    scriptType = repeatedDocument.scriptType,
                    isZkh = repeatedDocument.isZkh,
                    UIP = repeatedDocument.UIP
                )
            )
        )
    )

    /**
     * Starts the screen in the tax box close flow, which takes no document data of its own.
     */
    private fun resolveTaxBoxCloseFlow() = NavigationParams(
        resId = R.id.action_global_transferPaymentFragment,
        args = TransferPaymentFragment.getStartBundle(
            transferPaymentFlow = TransferPaymentFlow.TaxBoxCloseFlow
        )
    )

    /**
     * Returns null whenever the toggle is off, whatever the bundle holds; with the toggle on, a
     * null bundle yields the create flow unless the default TaxBoxFlags asks to close.
     */
    override fun resolve(bundle: Bundle?): NavigationParams? {
        // The as? cast yields null when the key is absent or holds another Parcelable type, so a
        // value of the wrong type falls through to the next branch instead of throwing.
        val repeatedDocument = bundle?.getParcelable<Parcelable>("arg.repeated.document") as? RepeatedDocument
        val preparedDocument = bundle?.getParcelable<Parcelable>("arg.prepared.document") as? PreparedDocument
        // When the bundle has no flags under this key, a default TaxBoxFlags instance supplies the
        // value.
        val taxBoxClose = (bundle?.getParcelable<TaxBoxFlags>("intent.extra.TAX_BOX_FLAGS") ?: TaxBoxFlags())
            .isTaxBoxNeedClose

        return if (featureFlagManager.isFeatureEnabled("android_new_payment_create_transfer")) {
            // Branch order sets precedence: a bundle holding both a repeated and a prepared
            // document opens the repeat flow, and the tax box flag only counts when neither
            // document is present.
            when {
                repeatedDocument != null -> resolveRepeatFlow(repeatedDocument)
                preparedDocument != null -> resolveEditFlow(preparedDocument)
                taxBoxClose -> resolveTaxBoxCloseFlow()
                else -> resolveCreateFlow()
            }
        } else {
            null
        }
    }
}
