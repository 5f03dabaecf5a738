/*
 * Bottom sheet for an entry in the operations feed that adds template creation and cancel handling
 * to BaseDocumentSheetDialog and sends analytics events chosen by deposit flag and account type.
 * Showing and cancelling each send one event picked from isDeposit and accountType; closing
 * through dismiss rather than cancel sends no event from this class. The companion show also
 * registers a separate onDismiss listener, distinct from dismissCallback, which is handed to the
 * base class.
 */
package ru.calrerel.dbosme.documentsheet.presentation.operation

import android.annotation.SuppressLint
import android.content.Context
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.documentsheet.analytics.AnalyticsConstants
import ru.calrerel.dbosme.documentsheet.presentation.base.BaseDocumentSheetDialog
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

@SuppressLint("ViewConstructor")
class OperationSheet(
    context: Context,
    analyticsSender: IAnalyticsSender,
    model: DocumentSheetModel,
    detailsShow: (String, Boolean, String) -> Unit,
    pdfShow: (String) -> Unit,
    repeatPayment: (String, String) -> Unit,
    val createTemplate: (String, String) -> Unit,
    dismissCallback: () -> Unit,
    private val isDeposit: Boolean,
    private val accountType: AccountTypeCode,
    private val cancelPayment: () -> Unit
) : BaseDocumentSheetDialog(
    detailsShow,
    pdfShow,
    repeatPayment,
    model,
    dismissCallback,
    analyticsSender,
    context
) {

    /**
     * Only the cancel path sends the close event, and it is sent before super.cancel closes the
     * sheet.
     */
    override fun cancel() {
        if (isDeposit) {
            analyticsSender.sendEvent(AnalyticsEvent("Депозит_Лента операций_Действия_Закрыть_клик"))
        } else {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Лента операций_Действия_Закрыть_клик"))
        }
        super.cancel()
    }

    override fun onClickCancel() {
        cancelPayment.invoke()
    }

    /**
     * Forwards the operation code and name unchanged; this override does not dismiss the sheet.
     */
    override fun onClickCreateTemplate(operationCode: String, operationName: String) {
        createTemplate.invoke(operationCode, operationName)
    }

    override fun show() {
        super.show()
        // Branch order matters: isDeposit is checked first, so a deposit whose account type is
        // RKO_CUR still sends the deposit event. Example: isDeposit=false with RKO_CUR_LOCK takes
        // the second branch and builds the event from the currency template plus
        // accountType.description; any other type falls to the generic account event.
        when {
            isDeposit -> {
                analyticsSender.sendEvent(AnalyticsEvent("Депозит_Лента операций_Действия_-_показ"))
            }
            accountType == AccountTypeCode.RKO_CUR || accountType == AccountTypeCode.RKO_CUR_LOCK -> analyticsSender.sendEvent(
                AnalyticsConstants.Operations.mapVedEvent(
                    "ВЭД_Лента операций_Действия_-_показ",
                    accountType.description
                )
            )
            else -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Лента операций_Действия_-_показ "))
        }
    }

    override val child: BaseDocumentSheetDialog
        get() = this

    companion object {

        /**
         * isDeposit defaults to false and cancelPayment to a no-op. onDismiss is set as the
         * dialog's dismiss listener before show, so it is in place for the whole time the sheet is
         * visible.
         */
        fun show(
            context: Context,
            analyticsSender: IAnalyticsSender,
            model: DocumentSheetModel,
            detailsShow: (String, Boolean, String) -> Unit,
            pdfShow: (String) -> Unit,
            repeatPayment: (String, String) -> Unit,
            createTemplate: (String, String) -> Unit,
            dismissCallback: () -> Unit,
            onDismiss: () -> Unit,
            isDeposit: Boolean = false,
            accountType: AccountTypeCode,
            cancelPayment: () -> Unit = {}
        ) {
            return OperationSheet(
                context = context,
                analyticsSender = analyticsSender,
                model = model,
                detailsShow = detailsShow,
                pdfShow = pdfShow,
                repeatPayment = repeatPayment,
                createTemplate = createTemplate,
                dismissCallback = dismissCallback,
                isDeposit = isDeposit,
                accountType = accountType,
                cancelPayment = cancelPayment
            ).apply {
                setOnDismissListener {
                    onDismiss.invoke()
                }
            }.show()
        }
    }
}
