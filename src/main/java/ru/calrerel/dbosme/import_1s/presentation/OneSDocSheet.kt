/*
 * Bottom-sheet dialog for one document in the 1S import list, built on BaseDocumentSheetDialog.
 * The companion show() constructs and opens it. The details and PDF callbacks go straight to the
 * base, while delete and edit are kept here. The sheet hides the repeat and template buttons. It
 * passes itself as the DocumentSheetDismissListener to the delete callback, which can later close
 * it through dismissSheet.
 */
package ru.calrerel.dbosme.import_1s.presentation

import android.content.Context
import android.view.View
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.documentsheet.presentation.base.BaseDocumentSheetDialog
import ru.calrerel.dbosme.import_1s.api.data.view.IOneSDocSheet
import ru.calrerel.dbosme.statement.api.document.DocumentSheetDismissListener
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

/**
 * The third base argument is a two-argument lambda that ignores its input.
 */
class OneSDocSheet(
    context: Context,
    analyticsSender: IAnalyticsSender,
    model: DocumentSheetModel,
    detailsShow: (String, Boolean, String) -> Unit,
    pdfShow: (String) -> Unit,
    private val deletePayment: (String, DocumentSheetDismissListener) -> Unit,
    private val editPayment: (String) -> Unit,
    dismissCallback: (() -> Unit)
) :
    BaseDocumentSheetDialog(
        detailsShow,
        pdfShow,
        { _, _ -> },
        model,
        dismissCallback,
        analyticsSender,
        context
    ), DocumentSheetDismissListener, IOneSDocSheet {

    companion object {

        fun show(
            context: Context,
            sender: IAnalyticsSender,
            model: DocumentSheetModel,
            detailsShow: (String, Boolean, String) -> Unit,
            pdfShow: (String) -> Unit,
            deletePayment: (String, DocumentSheetDismissListener) -> Unit,
            editPayment: (String) -> Unit,
            dismissCallback: (() -> Unit)
        ) {
            OneSDocSheet(
                context,
                sender,
                model,
                detailsShow,
                pdfShow,
                deletePayment,
                editPayment,
                dismissCallback
            ).show()
        }
    }

    override fun dismissSheet() {
        dismiss()
    }

    override fun initView() {
        super.initView()
        binding.repeatButton.visibility = View.GONE
        binding.templateButton.visibility = View.GONE
    }

    // The sheet is not dismissed here; it closes only if deletePayment, or whatever it hands the
    // listener to, calls dismissSheet.
    override fun onClickDelete() {
        deletePayment(model.documentId, this)
    }

    // Unlike delete, edit closes the sheet right after handing over the document id.
    override fun onClickEdit() {
        editPayment(model.documentId)
        dismiss()
    }

    override val child: BaseDocumentSheetDialog
        get() = this

}
