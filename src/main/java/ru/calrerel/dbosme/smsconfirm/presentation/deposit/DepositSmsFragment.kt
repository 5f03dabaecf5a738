/*
 * Confirms a deposit-creation pre-sign with an SMS code. The view model is built from the
 * arguments bundle, where the pre-sign data is required and the incoming reaction is optional. The
 * fragment renders the view model's state and handles its one-shot events. Typed digits are copied
 * into the view model's code, and sign runs only when that value changes, while tapping resend
 * calls preSign. The countdown timer and its remaining milliseconds live in the view model's
 * timerState, so a recreated view can resume the countdown, and the timer is cancelled when the
 * view is destroyed.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.deposit

import android.os.Bundle
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CountDownTimerWithCallbacks
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsConfirmFragment

class DepositSmsFragment : BaseSmsConfirmFragment() {

    /**
     * The parameters are read from the fragment arguments on first access, and getPreSignData
     * throws if the pre-sign entry is missing.
     */
    private val smsViewModel: DepositSmsViewModel by viewModel {
        parametersOf(
            getPreSignData(this),
            getIncomingReaction(this)
        )
    }

    private val navigator: IDepositSmsNavigator by inject { parametersOf(this) }
    private var isShowEventSent: Boolean = false

    /**
     * Skips ticks that arrive while the fragment has no context; storing milliLeft on each tick
     * lets a recreated view continue from the remaining time.
     */
    private val onTickTimerAction: ((milliSecond: Long) -> Unit) = { milliLeftTick ->
        if (context != null) {
            smsViewModel.timerState.milliLeft = milliLeftTick
            binding.timerCode.text = getTimerCodeMessage(milliLeftTick)
        }
    }

    private val analyticsSender: IAnalyticsSender by inject()

    override fun onCreateSpecificImpl() {
        // Наблюдатель состояния вьюмодели
        smsViewModel.stateLiveData.observe(viewLifecycleOwner, ::render)

        smsViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DepositSmsEvent.ShowProgress -> showProgress(event.isProgress)
                is DepositSmsEvent.HideEditTextFocus -> takeEditTextFocus(event.showKeyBoard)
                is DepositSmsEvent.PreSignSuccess -> {
                    // The analytics show event is guarded by isShowEventSent, so it is sent at
                    // most once per fragment instance.
                    sendAnalyticsShowEvent()
                    // The code is reset before the field is cleared, so the text watcher sees
                    // equal values in checkCodeEditText and does not call sign for the empty
                    // input.
                    smsViewModel.code = ""
                    binding.hideInputCode.setText("")
                }
                is DepositSmsEvent.SmsCodeError -> showSmsCodeError(event.errorText)
                is DepositSmsEvent.TimerController.StartTimer -> startTimer()
                is DepositSmsEvent.TimerController.StopTimer -> smsViewModel.timerState.timer?.cancel()
                DepositSmsEvent.ShowSignNetworkErrorDialog -> showSignNetworkErrorDialog()
                is DepositSmsEvent.ShowResult -> {
                    KeyboardUtil.keyboardHide(activity?.currentFocus)
                    navigator.navigateToResult(event.result)
                }
            }.exhaustive
        }

        // TextWatcher
        binding.hideInputCode.addTextChangedListener(inputCodeSmsTextWatcher {
            checkCodeEditText()
        })

        binding.resendCode.setOnClickListener {
            setDefaultBackgroundViewDigit()
            smsViewModel.preSign()
        }

        // A stored remaining time means the countdown was interrupted, for example with 42000 ms
        // left, so it restarts for 42000 ms and keeps the typed input because the duration is not
        // null.
        smsViewModel.timerState.milliLeft?.let { milliLeft ->
            timerStart(milliLeft)
        }
    }

    fun checkCodeEditText() {
        // Returns early when the field matches the last code, which stops repeated sign calls when
        // text is set programmatically.
        if (smsViewModel.code == binding.hideInputCode.text.toString()) return
        smsViewModel.code = binding.hideInputCode.text.toString()
        smsViewModel.sign()
    }

    private fun showSignNetworkErrorDialog() {
        DialogUtils.showDialog(requireContext(),
            getString(R.string.framework_dialog_error_network_description),
            getString(R.string.framework_dialog_error_network_title),
            getString(R.string.framework_action_retry) to { repeatRequest() },
            getString(R.string.framework_close) to {
                // Clears the code before the field for the same reason as after a successful
                // pre-sign, then resets the four digit views and returns focus and the cursor to
                // the input.
                smsViewModel.code = ""
                binding.hideInputCode.setText("")
                binding.digit1.text = ""
                binding.digit2.text = ""
                binding.digit3.text = ""
                binding.digit4.text = ""
                takeEditTextFocus(true)
                showCursor(true)
            })
    }

    override fun clearInputCode() {
        smsViewModel.code = ""
        super.clearInputCode()
    }

    override fun onResume() {
        super.onResume()
        navigator.getRepeatResult {
            actionRepeat()
        }
    }

        companion object {
        private const val EXTRA_PRE_SIGN_DATA = "extra.deposit.create.pre.sign.data"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * The reaction is stored only when it is not null, so getIncomingReaction returns null
         * when none was passed.
         */
        fun getStartBundle(
            preSignData: DepositCreatePreSignData,
            incomingReaction: ReactionIncomingEntity?
        ): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_PRE_SIGN_DATA, preSignData)
                incomingReaction?.let { putParcelable(EXTRA_INCOMING_REACTION, it) }
            }
        }

        /**
         * requireNotNull throws IllegalArgumentException when there are no arguments or no
         * pre-sign entry.
         */
        fun getPreSignData(fragment: DepositSmsFragment): DepositCreatePreSignData {
            return requireNotNull(fragment.arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_PRE_SIGN_DATA, DepositCreatePreSignData::class.java)
            })
        }

        private fun getIncomingReaction(fragment: DepositSmsFragment): ReactionIncomingEntity? {
            return fragment.arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
            }
        }
    }

    private fun sendAnalyticsShowEvent() {
        if (isShowEventSent.not()) {
            isShowEventSent = true
            analyticsSender.sendEvent(
                AnalyticsEvent("Депозит_Открытие депозита_Подтверждение_-_показ")
            )
        }
    }

    override fun repeatRequest() {
        smsViewModel.repeatRequest()
    }

    /**
     * A null duration is a fresh start, which clears the input and uses timerDuration; a non-null
     * value resumes a stored countdown.
     */
    override fun timerStart(customTimeDuration: Long?) {
        if (customTimeDuration == null) {
            smsViewModel.code = ""
            binding.hideInputCode.setText("")
        }
        smsViewModel.timerState.timer = CountDownTimerWithCallbacks(
            customTimeDuration ?: timerDuration,
            timerInterval,
            onTickTimerAction,
            ::onFinishTimerAction
        )
        smsViewModel.timerState.timer?.start()
    }

    fun onFinishTimerAction() {
        smsViewModel.showResendCode()
        // Clearing milliLeft stops a recreated view from restarting a countdown that has already
        // finished.
        smsViewModel.timerState.milliLeft = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the timer prevents ticks after the view is gone, while the remaining time
        // stays in the view model.
        smsViewModel.timerState.timer?.cancel()
    }

}
