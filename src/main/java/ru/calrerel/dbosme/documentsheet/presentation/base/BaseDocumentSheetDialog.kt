/*
 * Shows a document or operation as an expanded bottom sheet built from a DocumentSheetModel.
 * Construction inflates the binding, then initView picks the visible buttons by the subclass type
 * returned by child, and setupModel fills the texts. Click handlers are attached only in show().
 * Buttons that leave the sheet first call dismissWithReopen and then one of the constructor
 * lambdas. Edit, delete, template and cancel actions go to open hooks that subclasses override.
 */
package ru.calrerel.dbosme.documentsheet.presentation.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.documentsheet.analytics.AnalyticsConstants
import ru.calrerel.dbosme.documentsheet.databinding.DocumentDetailsBinding
import ru.calrerel.dbosme.documentsheet.presentation.document.DocumentSheet
import ru.calrerel.dbosme.documentsheet.presentation.operation.OperationSheet
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.import_1s.api.data.view.IOneSDocSheet
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

abstract class BaseDocumentSheetDialog(
    val detailsShow: (documentId: String, sumCheck: Boolean, currency: String) -> Unit,
    val pdfShow: (documentId: String) -> Unit,
    val repeatPayment: (account: String, documentId: String) -> Unit,
    val model: DocumentSheetModel,
    val dismissCallback: () -> Unit,
    val analyticsSender: IAnalyticsSender,
    context: Context,
) : BottomSheetDialog(context) {

    /**
     * Declared before the init block, so the binding is already inflated when initBlock runs.
     */
    val binding = DocumentDetailsBinding.inflate(layoutInflater, null, false)

    init {
        initBlock()
    }

    /**
     * These default hooks do nothing, so their buttons have no effect unless a subclass overrides
     * them.
     */
    open fun onClickDelete() = Unit
    open fun onClickEdit() = Unit
    open fun onClickCreateTemplate(
        account: String,
        documentId: String
    ) = Unit

    open fun onClickCancel() {}

    /**
     * Runs dismissCallback before closing the sheet. Every button that hands off to a lambda or to
     * the template hook goes through this method first.
     */
    private fun dismissWithReopen() {
        dismissCallback()
        dismiss()
    }

    private fun initBlock() {
        initView()
        setupModel()
    }

    private fun setupModel() {
        with(binding) {
            numberText.text = model.number
            dateText.text = model.date
            subtitleText.text = model.subtitle
            titleText.text = model.title
            accountText.text = model.account
            doubleTextView.setText(model.sum)
            doubleTextView.styleMain(model.styleMain)
            doubleTextView.styleSecondary(model.styleSecondary)
            rejectedText.isVisible = model.isRejected
            errorText.text = model.errorMessage?.get()
            // showErrorMessage holds a visibility value; when it is null, the error text falls
            // back to GONE.
            errorText.visibility = model.showErrorMessage?.get() ?: View.GONE

            with(BindingAdapterProvider) { icon.loadImage(model.iconLink) }
        }
    }

    /**
     * Конкретный лист; от его типа зависит набор показываемых кнопок.
     */
    abstract val child: BaseDocumentSheetDialog

    open fun initView() {
        val binding = this.binding
        setContentView(binding.root)
        val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.background = null
        // Clears the sheet container background so the layout's own background shows, and forces
        // the expanded state so the sheet opens at full height.
        bottomSheet?.let { BottomSheetBehavior.from(it) }?.state = BottomSheetBehavior.STATE_EXPANDED

        with(model) {
            binding.cancelButton.isVisible = isCancelAvailable
            binding.cancelButton.state =
                if (isCancelEnabled) ButtonState.NORMAL
                else ButtonState.DISABLED
        }

        // No branch matches other child types, so those buttons keep their layout defaults.
        when (child) {
            is DocumentSheet,
            is IOneSDocSheet -> {
                // A prepared document shows delete instead of details and never shows repeat; for
                // example, isPrepared true with hasRepeat true shows only delete, plus edit if
                // hasEdit is set.
                binding.repeatButton.isVisible = model.hasRepeat && !model.isPrepared
                binding.editButton.isVisible = model.hasEdit
                binding.deleteButton.isVisible = model.isPrepared
                binding.detailsButton.isVisible = !model.isPrepared
            }

            is OperationSheet -> with(binding) {
                repeatButton.isVisible = model.hasRepeat
                editButton.isGone = true
                deleteButton.isGone = true
                templateButton.isVisible = model.isTemplate
                closedPart.closedRootLayout.isVisible = model.isOperationAfterClosed
                shareButton.isVisible = model.isShareAvailable
                // For transit income operations, the error text is shown in gray and cut to two
                // lines with an ellipsis.
                if (model.isTransitAndIncome) {
                    errorText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_gray6
                        )
                    )
                    errorText.setMaxLines(2)
                    errorText.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }

    /**
     * Listeners are set on every show call; a repeated call replaces them with setOnClickListener.
     */
    override fun show() {
        super.show()
        with(binding) {
            detailsButton.setOnClickListener {
                dismissWithReopen()
                detailsShow(
                    model.documentId,
                    model.sum.startsWith("-"),
                    model.currency
                )
            }
            shareButton.setOnClickListener {
                dismissWithReopen()
                pdfShow(model.documentId)
            }
            editButton.setOnClickListener { onClickEdit() }
            repeatButton.setOnClickListener {
                dismissWithReopen()
                repeatPayment(
                    DigitsUtil.deleteFormat(model.payerAccount),
                    model.documentId
                )
            }
            deleteButton.setOnClickListener { onClickDelete() }
            // Tapping the sheet root closes it without calling dismissCallback, unlike the action
            // buttons.
            documentDetailsSheet.setOnClickListener { dismiss() }

            templateButton.setOnClickListener {
                dismissWithReopen()
                onClickCreateTemplate(
                    DigitsUtil.deleteFormat(model.payerAccount),
                    model.documentId
                )
            }

            cancelButton.setOnClickListener {
                analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.PaymentCancel.CANCEL_BUTTON_CLICK))
                // Cancelling asks for confirmation first, and each step sends its own
                // PaymentCancel event.
                AlertDialog.Builder(context, R.style.AlertDialog)
                    .setMessage(ru.calrerel.dbosme.documentsheet.R.string.document_sheet_cancel_payment_confirmation)
                    .setPositiveButton(context.getString(R.string.framework_action_approve)) { _, _ ->
                        dismissWithReopen()
                        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.PaymentCancel.CANCEL_ACCEPT_CLICK))
                        onClickCancel()
                    }
                    .setNegativeButton(context.getString(R.string.framework_dialog_skip_negative_button_text)) { dialog, _ ->
                        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.PaymentCancel.CANCEL_DISMISS_CLICK))
                        dialog.dismiss()
                    }.show()
            }
        }
    }
}
