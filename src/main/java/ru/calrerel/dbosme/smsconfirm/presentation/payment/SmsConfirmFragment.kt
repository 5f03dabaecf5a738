/*
 * Runs the SMS-code confirmation screen for signing one or more payment documents. It reads
 * SignData and a source tag from the fragment arguments and passes the SignData to the view model.
 * Each change to the hidden input is copied into the view model's code, and that triggers a check.
 * Events from the view model start or stop the countdown, route the result through the navigator,
 * show the network-error dialog and send analytics events chosen by operation kind. Timer state
 * lives in the view model, so the remaining time survives view recreation; onDestroyView cancels
 * the timer and clears the view model.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CountDownTimerWithCallbacks
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentControlError
import ru.calrerel.dbosme.smsconfirm.model.LastRequest
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsViewModel

class SmsConfirmFragment : BaseSmsConfirmFragment() {
    companion object {
        private const val INTENT_EXTRA_SIGN_DATA = "intent.extra.sign.data"
        private const val INTENT_EXTRA_OPERATION_SOURCE = "intent.extra.operation.source"

        /**
         * Builds the fragment arguments; the keys must match those read by sourceScreenTag and
         * getSignData. When no source tag is given, emptyString() is stored.
         */
        fun getStartBundle(
            result: SignData,
            sourceTag: String = emptyString()
        ) = Bundle().apply {
            putParcelable(INTENT_EXTRA_SIGN_DATA, result)
            putString(INTENT_EXTRA_OPERATION_SOURCE, sourceTag)
        }
    }

    /**
     * Read once, on first use; missing arguments or a missing key give an empty tag through
     * orEmpty.
     */
    private val sourceScreenTag by lazy { arguments?.getString(INTENT_EXTRA_OPERATION_SOURCE).orEmpty() }

    /**
     * The view model receives the SignData as its creation parameter, so arguments must already be
     * set when smsViewModel is first accessed.
     */
    private val smsViewModel: SmsConfirmViewModel by viewModel { parametersOf(getSignData()) }

    /**
     * requireNotNull throws IllegalArgumentException when there are no arguments or no SignData
     * under the key.
     */
    private fun getSignData(): SignData {
        return requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, INTENT_EXTRA_SIGN_DATA, SignData::class.java) }
        )
    }

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * The navigator is resolved with this fragment passed as its parameter.
     */
    private val navigator: ISmsConfirmNavigator by inject { parametersOf(this) }

    /**
     * Called by the text watcher on every change to the hidden input. The equality guard stops a
     * recheck when the text already matches the stored code. For example, after code is set to ""
     * and the field is set to "", the watcher fires, sees "" equal to "", and returns.
     */
    private fun checkCodeEditText() {
        if (smsViewModel.code == binding.hideInputCode.text.toString()) {
            return
        } else {
            // Stores the field's current text as a String before asking the view model to check
            // it.
            smsViewModel.code =
                StringBuilder().append(binding.hideInputCode.text.toString()).toString()
            smsViewModel.checkCode()
        }
    }

    /**
     * Only an Invoice single operation maps to an event name here; BudgetOrCompany, Transfer and
     * multiple sign data give null. The two methods below follow the same pattern.
     */
    private fun paymentNotSendingEvent(data: SignData) {
        val constant = when (data) {
            is SignData.SingleSignData -> when (data.operationInfo) {
                is OperationInfo.SingleOperationInfo.Invoice -> "\u0421\u0447\u0435\u0442_\u0421\u0447\u0435\u0442\u0430 \u043d\u0430 \u043e\u043f\u043b\u0430\u0442\u0443_Result \u041f\u043b\u0430\u0442\u0435\u0436 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d_-_\u043f\u043e\u043a\u0430\u0437"
                is OperationInfo.SingleOperationInfo.BudgetOrCompany -> null
                is OperationInfo.SingleOperationInfo.Transfer -> null
            }
            is SignData.MultipleSignData -> null
        }
        // A null name skips sending, so most operation kinds produce no event.
        constant?.let { analyticsSender.sendEvent(AnalyticsEvent(it)) }
    }

    private fun paymentSendingEvent(data: SignData) {
        val constant = when (data) {
            is SignData.SingleSignData -> when (data.operationInfo) {
                is OperationInfo.SingleOperationInfo.Invoice -> "\u0421\u0447\u0435\u0442_\u0421\u0447\u0435\u0442\u0430 \u043d\u0430 \u043e\u043f\u043b\u0430\u0442\u0443_Result \u041f\u043b\u0430\u0442\u0435\u0436 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d_-_\u043f\u043e\u043a\u0430\u0437"
                is OperationInfo.SingleOperationInfo.BudgetOrCompany -> null
                is OperationInfo.SingleOperationInfo.Transfer -> null
            }
            is SignData.MultipleSignData -> null
        }
        constant?.let { analyticsSender.sendEvent(AnalyticsEvent(it)) }
    }

    private fun paymentSendingRepeatEvent(data: SignData) {
        val constant = when (data) {
            is SignData.SingleSignData -> when (data.operationInfo) {
                is OperationInfo.SingleOperationInfo.Invoice -> "\u0421\u0447\u0435\u0442_\u0421\u0447\u0435\u0442\u0430 \u043d\u0430 \u043e\u043f\u043b\u0430\u0442\u0443_Result \u041f\u043b\u0430\u0442\u0435\u0436 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"
                is OperationInfo.SingleOperationInfo.BudgetOrCompany -> null
                is OperationInfo.SingleOperationInfo.Transfer -> null
            }
            is SignData.MultipleSignData -> null
        }
        constant?.let { analyticsSender.sendEvent(AnalyticsEvent(it)) }
    }

    private fun sendPresignSuccessAnalytics(data: SignData) {
        // Invoice and multiple sign data get fixed event names; BudgetOrCompany and Transfer take
        // theirs from the payment source tag.
        val constant = when (data) {
            is SignData.SingleSignData -> when (val info = data.operationInfo) {
                is OperationInfo.SingleOperationInfo.Invoice ->
                    "\u0421\u0447\u0435\u0442_\u0421\u0447\u0435\u0442\u0430 \u043d\u0430 \u043e\u043f\u043b\u0430\u0442\u0443_\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435_-_\u043f\u043e\u043a\u0430\u0437"
                is OperationInfo.SingleOperationInfo.BudgetOrCompany ->
                    info.paymentSourceTag.singlePaymentConstant()
                is OperationInfo.SingleOperationInfo.Transfer ->
                    info.paymentSourceTag.singlePaymentConstant()
            }
            is SignData.MultipleSignData -> "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435_-_\u043f\u043e\u043a\u0430\u0437"
        }
        constant?.let { analyticsSender.sendEvent(AnalyticsEvent(it)) }
    }

    /**
     * Only PAYMENT_CREATE and PAYMENT_EDIT map to event names; REPEAT, TEMPLATE and QR give null,
     * so no event is sent for them.
     */
    private fun PaymentSourceTag.singlePaymentConstant() = when (this) {
        PaymentSourceTag.PAYMENT_CREATE -> "\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435_-_\u043f\u043e\u043a\u0430\u0437"
        PaymentSourceTag.PAYMENT_REPEAT -> null
        PaymentSourceTag.PAYMENT_TEMPLATE -> null
        PaymentSourceTag.PAYMENT_EDIT -> "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435_-_\u043f\u043e\u043a\u0430\u0437"
        PaymentSourceTag.PAYMENT_QR -> null
    }

    /**
     * Turns the result model into the OperationResultContainer handed to the navigator, before
     * showOperationResultFragment navigates.
     */
    private fun setResult(model: OperationResultModel) {
        when(model) {
            is OperationResultModel.MultipleOperationResult ->
                when (val sentStatus = model.sentStatus) {
                    is DocumentSentStatus.PartlySuccess -> {
                        // Collects one PaymentControlError for each failed part that carries a
                        // message; failed parts without a message are dropped by mapNotNull. For
                        // example, parts Success, Fail("x") and Fail(null) produce a single error
                        // for the second part.
                        val partsList = model.list
                            .mapNotNull { part -> ((part.sentStatus as? DocumentSentStatus.Fail)?.message)?.let { message ->
                                PaymentControlError(
                                    documentId = part.operationInfo.documentId,
                                    errorMsg = message
                                )
                            }}
                        navigator.setOperationResult(OperationResultContainer.SmsConfirmPartlySuccessContractor(ArrayList(partsList)))
                    }
                    is DocumentSentStatus.Fail -> navigator.setOperationResult(OperationResultContainer.SmsConfirmError)
                    // Success and InProgress are treated alike and both give SmsConfirmNone.
                    DocumentSentStatus.Success,
                    is DocumentSentStatus.InProgress -> navigator.setOperationResult(OperationResultContainer.SmsConfirmNone)
                }
            is OperationResultModel.SingleOperationResult ->
                when (val sentStatus = model.sentStatus) {
                    is DocumentSentStatus.Fail -> {
                        // isLimitError is a nullable flag; only true selects the limit-error
                        // container, while false and null fall through to the generic error.
                        when (smsViewModel.isLimitError) {
                            true -> {
                                // Reset so that a later failure is not reported as a limit error
                                // unless the view model sets the flag again.
                                smsViewModel.isLimitError = null
                                // A failure without a message passes an empty string.
                                navigator.setOperationResult(OperationResultContainer.SmsConfirmLimitErrorContractor(sentStatus.message ?: emptyString()))
                            }
                            else -> navigator.setOperationResult(OperationResultContainer.SmsConfirmError)
                        }
                    }
                    DocumentSentStatus.Success,
                    is DocumentSentStatus.InProgress -> navigator.setOperationResult(OperationResultContainer.SmsConfirmNone)
                }
        }.exhaustive
    }

    private fun showOperationResultFragment(model: OperationResultModel) {
        // Only Success counts as sent; PartlySuccess, Fail and InProgress all send the not-sent
        // event.
        val isSuccess = when(model) {
            is OperationResultModel.MultipleOperationResult ->
                model.sentStatus is DocumentSentStatus.Success
            is OperationResultModel.SingleOperationResult ->
                model.sentStatus is DocumentSentStatus.Success
        }.exhaustive
        if (isSuccess) {
            paymentSendingEvent(smsViewModel.signData)
        } else {
            paymentNotSendingEvent(smsViewModel.signData)
        }
        // activity?.let yields null when the fragment is detached, so requireActivity is reached
        // only while an activity is attached.
        KeyboardUtil.keyboardHide(activity?.let { requireActivity().currentFocus })
        navigator.navigateToOperationResult(model,sourceScreenTag)
    }

    /**
     * Retry repeats the last request; Close clears the stored code, the hidden input and the four
     * digit fields, then restores focus and the cursor.
     */
    private fun showSignNetworkErrorDialog() {
        DialogUtils.showDialog(
            requireContext(),
            getString(R.string.framework_dialog_error_network_description),
            getString(R.string.framework_dialog_error_network_title),
            getString(R.string.framework_action_retry) to { repeatRequest() },
            getString(R.string.framework_close) to {
                smsViewModel.code = ""
                binding.hideInputCode.setText("")
                binding.digit1.setText("")
                binding.digit2.setText("")
                binding.digit3.setText("")
                binding.digit4.setText("")
                takeEditTextFocus(true)
                showCursor(true)
            }
        )
    }

    /**
     * Also resets the code held in the view model, not just what the base class clears.
     */
    override fun clearInputCode() {
        smsViewModel.code = ""
        super.clearInputCode()
    }

    /**
     * Tapping the input collapses the documents list.
     */
    override fun inputClick() {
        super.inputClick()
        smsViewModel.setVisibilityList(false)
    }

    override fun onCreateSpecificImpl() {
        binding.titleButton.setOnClickListener {
            // The list is asked to open when it is not currently visible, and takeEditTextFocus
            // gets the opposite flag.
            val status = binding.documentsList.visibility != View.VISIBLE
            smsViewModel.setVisibilityList(status)
            takeEditTextFocus(!status)
        }
        binding.documentsList.layoutManager = LinearLayoutManager(requireContext())
        binding.documentsList.itemAnimator = DefaultItemAnimator()
        val adapter = SmsDocumentsAdapter()
        binding.documentsList.adapter = adapter
        // The documents block is filled and made visible only when a documents model exists;
        // otherwise documentsLayout is left as it was.
        smsViewModel.signDocumentsModel?.let { model ->
            adapter.setItems(
                model.smsDocumentsList,
                model.comission,
                getString(ru.calrerel.dbosme.smsconfirm.R.string.sms_documents_comission)
            )
            // The list size both picks the plural form and fills its format argument; the summary
            // title string follows after a space.
            binding.summaryTitle.text =
                "${
                    resources.getQuantityString(
                        ru.calrerel.dbosme.smsconfirm.R.plurals.sms_documents_plural,
                        model.smsDocumentsList.size,
                        model.smsDocumentsList.size
                    )
                } ${getString(ru.calrerel.dbosme.smsconfirm.R.string.sms_documents_summary_title)}"
            binding.summaryValue.setText(smsViewModel.totalSum)
            binding.documentsLayout.visibility = View.VISIBLE
        }
        smsViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            render(state)
        }
        smsViewModel.event.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SignatureResult.HideEditTextFocus -> {
                    takeEditTextFocus(result.showKeyBoard)
                }
                is SignatureResult.PreSignSuccess -> {
                    // The code is cleared after a presign succeeds, ready for a newly sent code.
                    smsViewModel.code = ""
                    binding.hideInputCode.setText("")
                    sendPresignSuccessAnalytics(smsViewModel.signData)
                }
                is SignatureResult.TimerController.StartTimer -> startTimer()
                is SignatureResult.TimerController.StopTimer -> smsViewModel.timerState.timer?.cancel()
                is SignatureResult.ShowOperationResult -> {
                    // The timer is cancelled first so it stops ticking. setResult runs before
                    // navigation, so the container is set by the time the result screen opens.
                    smsViewModel.timerState.timer?.cancel()
                    setResult(result.operationResult)
                    showOperationResultFragment(result.operationResult)
                }
                SignatureResult.ShowSignNetworkErrorDialog -> showSignNetworkErrorDialog()
            }.exhaustive
        }
        // The progress indicator is hidden for any error before the error is shown.
        smsViewModel.errorEvent.observe(viewLifecycleOwner) { requestError ->
            binding.progress.visibility = View.GONE
            when (requestError) {
                is SmsConfirmRequestError.SmsCodeError -> showSmsCodeError(requestError.errorText)
            }.exhaustive
        }
        binding.hideInputCode.addTextChangedListener(inputCodeSmsTextWatcher(::checkCodeEditText))
        binding.resendCode.setOnClickListener {
            // Resending resets the digit backgrounds and requests a new code.
            setDefaultBackgroundViewDigit()
            smsViewModel.preSign()
        }
        // A remaining time kept in the view model means the view was recreated mid-countdown, so
        // the timer resumes from that value without clearing the code.
        if (smsViewModel.timerState.milliLeft != null) {
            timerStart(smsViewModel.timerState.milliLeft)
        }
        // Lets the navigator trigger repeatRequest when a repeat payment action is clicked.
        navigator.onRepeatPaymentClicked { repeatRequest() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops ticks from writing to a destroyed view's binding.
        smsViewModel.timerState.timer?.cancel()
        smsViewModel.clear()
    }

    override fun render(state: BaseSmsViewModel.ViewState) {
        super.render(state)
        if (state.visibilityList) {
            binding.documentsList.visibility = View.VISIBLE
            binding.titleButton.text = getString(ru.calrerel.dbosme.smsconfirm.R.string.sms_documents_title_not_visible)
        } else {
            binding.documentsList.visibility = View.GONE
            binding.titleButton.text = getString(ru.calrerel.dbosme.smsconfirm.R.string.sms_documents_title_visible)
        }
    }

    override fun repeatRequest() {
        // PRESIGN requests the code again and SIGN rechecks the stored code; any other value does
        // nothing. The repeat analytics call below runs in every case.
        when (smsViewModel.lastRequest) {
            LastRequest.PRESIGN -> smsViewModel.preSign()
            LastRequest.SIGN -> smsViewModel.checkCode()
            else -> Unit
        }
        paymentSendingRepeatEvent(smsViewModel.signData)
    }

    /**
     * Clearing milliLeft stops a recreated view from resuming a finished countdown.
     */
    private fun onFinishTimerAction(){
        smsViewModel.showResendCode()
        smsViewModel.timerState.milliLeft = null
    }
    private val onTickTimerAction: (Long) -> Unit = { millis ->
        if (context != null) {
            smsViewModel.timerState.milliLeft = millis
            binding.timerCode.text = getTimerCodeMessage(millis)
        }
    }

    /**
     * A null duration starts a fresh countdown of timerDuration and clears the entered code. A
     * non-null value resumes: with 25000 ms left, the timer runs from 25000 and the code is kept.
     */
    override fun timerStart(customTimeDuration: Long?) {
        if(customTimeDuration == null) {
            smsViewModel.code = ""
            binding.hideInputCode.setText("")
        }
        // The new timer is stored in the view model's timer state, so the event handlers and
        // onDestroyView can cancel it.
        smsViewModel.timerState.timer =  CountDownTimerWithCallbacks(
            millisInFuture = customTimeDuration ?: timerDuration,
            countDownInterval = timerInterval,
            onTickCallback = onTickTimerAction,
            onFinishCallback = ::onFinishTimerAction
        )
        smsViewModel.timerState.timer?.start()
    }
}
