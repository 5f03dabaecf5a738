/*
 * Runs the SMS confirmation step for sending an appeal. The view model is built from the appeal
 * model in the fragment arguments, and its events drive progress, error display and result
 * screens, which open through the navigator. When the code input changes, the appeal is sent only
 * if the text differs from the code stored in the view model. The countdown timer is kept in the
 * view model's timerState, and each tick saves the remaining milliseconds. That lets a recreated
 * view resume from the saved time, while resend runs preSign again.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.appeal

import android.os.Bundle
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.framework.utils.CountDownTimerWithCallbacks
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.model.AppealSendResult
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsConfirmFragment

class AppealSmsConfirmFragment : BaseSmsConfirmFragment() {

    private val smsViewModel: AppealSmsConfirmViewModel by viewModel {
        // The appeal model is null when there are no arguments or the key is absent.
        parametersOf(requireContext(), pullAppealModel())
    }
    private val analyticsSender: IAnalyticsSender by inject()

    private val navigator: IAppealSmsConfirmNavigator by inject { parametersOf(this) }

    override fun onCreateSpecificImpl() {
        smsViewModel.stateLiveData.observe(viewLifecycleOwner) { render(it) }
        smsViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AppealSendResult.ShowProgress -> showProgress(event.isProgress)
                is AppealSendResult.HideEditTextFocus -> takeEditTextFocus(event.showKeyBoard)
                is AppealSendResult.PreSignSuccessAnalytics -> {
                    // The stored code is cleared before the input, so if setText triggers the
                    // watcher, checkCodeEditText sees equal empty strings and does not send.
                    smsViewModel.code = ""
                    binding.hideInputCode.setText("")
                    analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Подтверждение_-_показ"))
                }
                is AppealSendResult.GeneralError -> showOperationResultFragment(
                    ScreenResultModel.BusinessErrorPage(R.string.appeal_send_documents_error)
                )
                is AppealSendResult.SmsCodeError -> showSmsCodeError(event.errorText)
                is AppealSendResult.ConnectionError -> showOperationResultFragment(ScreenResultModel.NetworkErrorScreen)
                is AppealSendResult.SaveAppealSuccess -> showOperationResultFragment(
                    ScreenResultModel.SuccessPage(
                        ru.calrerel.dbosme.operationresult.R.string.appeal_send_documents_success
                    )
                )
                is AppealSendResult.TimerController.StartTimer -> startTimer()
                is AppealSendResult.TimerController.StopTimer -> {
                    smsViewModel.timerState.timer?.cancel()
                }
            }
        }
        binding.hideInputCode.addTextChangedListener(
            inputCodeSmsTextWatcher {
                checkCodeEditText()
            }
        )
        binding.resendCode.setOnClickListener {
            setDefaultBackgroundViewDigit()
            smsViewModel.preSign()
        }
        // A non-null milliLeft means a countdown was still running when the previous view was
        // destroyed, so it resumes with the time left instead of the full duration.
        smsViewModel.timerState.milliLeft?.let {
            timerStart(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks for the destroyed view, while milliLeft keeps the last tick for
        // the restart in onCreateSpecificImpl.
        smsViewModel.timerState.timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        navigator.getRepeatResult {
            actionRepeat()
        }
    }

    override fun repeatRequest() {
        smsViewModel.repeatRequest()
    }

    private fun onFinishTimerAction() {
        smsViewModel.showResendCode()
        // Clearing milliLeft keeps a recreated view from restarting a countdown that already
        // finished.
        smsViewModel.timerState.milliLeft = null
    }

    val onTickTimerAction: (Long) -> Unit = {
        if (context != null) {
            smsViewModel.timerState.milliLeft = it
            binding.timerCode.text = getTimerCodeMessage(it)
        }
    }

    override fun timerStart(customTimeDuration: Long?) {
        // A null argument means a fresh start, so the code and input are cleared and the inherited
        // timerDuration is used; the inner name resolves to that property, not the local. A
        // non-null value, such as 42000 saved from a tick, resumes without clearing.
        val timerDuration = customTimeDuration ?: run {
            smsViewModel.code = ""
            binding.hideInputCode.setText("")
            timerDuration
        }
        // The new timer replaces the one in shared state, so StopTimer and onDestroyView cancel
        // this instance.
        smsViewModel.timerState.timer = CountDownTimerWithCallbacks(
            timerDuration,
            timerInterval,
            onTickTimerAction,
            ::onFinishTimerAction
        )
        smsViewModel.timerState.timer?.start()
    }

    private fun checkCodeEditText() {
        // The guard stops the same code from being sent twice, for example after programmatic
        // clears.
        if (smsViewModel.code == binding.hideInputCode.text.toString()) return
        smsViewModel.code = binding.hideInputCode.text.toString()
        smsViewModel.sendAppeal()
    }

    private fun pullAppealModel() = arguments?.let { args ->
        BundleCompat.getParcelable(args, INTENT_EXTRA_APPEAL_LIST, AppealAttachFileToPresign::class.java)
    }

    private fun showOperationResultFragment(model: ScreenResultModel) {
        KeyboardUtil.keyboardHide(activity?.currentFocus)
        navigator.navigateToAppealResult(model)
    }

    override fun clearInputCode() {
        // Resetting the stored code lets a later entry, even the same digits, differ from it and
        // be sent.
        smsViewModel.code = ""
        super.clearInputCode()
    }

    companion object {
        const val INTENT_EXTRA_APPEAL_LIST = "intent.extra.APPEAL_LIST"

        fun getStartBundle(
            appealModel: AppealAttachFileToPresign
        ): Bundle =
            Bundle().apply {
                // The key must match the one pullAppealModel reads.
                putParcelable(INTENT_EXTRA_APPEAL_LIST, appealModel)
            }
    }
}
