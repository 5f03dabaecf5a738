/*
 * Bottom sheet for a single payment document that routes its action clicks to caller-supplied
 * lambdas and leaves details, PDF and repeat handling to BaseDocumentSheetDialog. The sheet passes
 * itself as a DocumentSheetDismissListener to the delete callback, so the delete flow decides when
 * the sheet closes. The companion show builds an instance and displays it at once.
 */
package ru.calrerel.dbosme.documentsheet.presentation.document

import android.annotation.SuppressLint
import android.content.Context
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.documentsheet.presentation.base.BaseDocumentSheetDialog
import ru.calrerel.dbosme.statement.api.document.DocumentSheetDismissListener
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

@SuppressLint("ViewConstructor")
class DocumentSheet(
    context: Context,
    analyticsSender: IAnalyticsSender,
    model: DocumentSheetModel,
    detailsShow: (String, Boolean, String) -> Unit,
    pdfShow: (String) -> Unit,
    repeatPayment: (String, String) -> Unit,
    private val editPayment: (String) -> Unit,
    private val deletePayment: (String, DocumentSheetDismissListener) -> Unit,
    private val cancelPayment: () -> Unit,
    dismissCallback: () -> Unit,
    private val analyticsCallback: () -> Unit
) : BaseDocumentSheetDialog(
    detailsShow,
    pdfShow,
    repeatPayment,
    model,
    dismissCallback,
    analyticsSender,
    context
), DocumentSheetDismissListener {

    /**
     * Called by whoever received this sheet in onClickDelete, so the sheet stays open until the
     * delete flow calls back.
     */
    override fun dismissSheet() {
        dismiss()
    }

    override fun onClickCancel() {
        cancelPayment.invoke()

    }

    /**
     * The event is sent before the delete callback, so it is recorded even if deletion later fails
     * or is abandoned; this method does not dismiss the sheet itself.
     */
    override fun onClickDelete() {
        analyticsSender.sendEvent(AnalyticsEvent("Счет_Черновики Удалить_Действия_Удалить_клик"))
        deletePayment.invoke(model.documentId, this)
    }

    /**
     * Edit closes the sheet straight after handing off the document id, unlike delete, which waits
     * for dismissSheet.
     */
    override fun onClickEdit() {
        editPayment.invoke(model.documentId)
        dismiss()
    }

    /**
     * analyticsCallback runs after the base show returns, once for each show call.
     */
    override fun show() {
        super.show()
        analyticsCallback.invoke()
    }

    override val child: BaseDocumentSheetDialog
        get() = this

    companion object {

        /**
         * cancelPayment defaults to a no-op, so onClickCancel does nothing unless a handler is
         * passed; the function returns Unit, not the sheet.
         */
        fun show(
            context: Context,
            analyticsSender: IAnalyticsSender,
            model: DocumentSheetModel,
            detailsShow: (String, Boolean, String) -> Unit,
            pdfShow: (String) -> Unit,
            repeatPayment: (String, String) -> Unit,
            editPayment: (String) -> Unit,
            deletePayment: (String, DocumentSheetDismissListener) -> Unit,
            cancelPayment: () -> Unit = {},
            dismissCallback: () -> Unit,
            analyticsCallback: () -> Unit
        ) {
            return DocumentSheet(
                context = context,
                analyticsSender = analyticsSender,
                model = model,
                detailsShow = detailsShow,
                pdfShow = pdfShow,
                repeatPayment = repeatPayment,
                editPayment = editPayment,
                deletePayment = deletePayment,
                cancelPayment = cancelPayment,
                dismissCallback = dismissCallback,
                analyticsCallback = analyticsCallback
            ).show()
        }
    }
}
