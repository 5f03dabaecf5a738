/*
 * Runs the SMS-code confirmation screen for a bill. The pre-sign data comes from the fragment
 * arguments and goes to the view model, and view model events become result navigation, code
 * errors, input clearing and timer control. Typed digits pass through a text watcher into
 * checkCodeEditText, which stores the code in the view model and calls sign. The countdown's timer
 * and remaining time are kept in the view model's timerState, so onCreateSpecificImpl can resume
 * the countdown after the view is recreated.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.bill

import android.os.Bundle
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.utils.CountDownTimerWithCallbacks
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel.NetworkErrorScreen
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel.SuccessPage
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel.UnknownErrorScreen
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.ClearHideEditText
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.ConnectionError
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.GeneralError
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.HideEditTextFocus
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.SmsCodeError
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.Success
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel.BillSmsConfirmEvent.TimerController

class BillSmsConfirmFragment : BaseSmsConfirmFragment() {

    /**
     * The fragment itself is passed to Koin as the parameter for building the navigator.
     */
    private val navigator: IBillSmsConfirmNavigator by inject { parametersOf(this) }

    /**
     * Resolved lazily, so getPreSignData runs on first use and throws there if the arguments lack
     * the pre-sign entry.
     */
    private val smsViewModel: BillSmsConfirmViewModel by viewModel(
        parameters = {
            parametersOf(getPreSignData())
        }
    )

    private val onTickTimerAction: (millisUntilFinished: Long) -> Unit = { millisUntilFinished ->
        if (context != null) {
            smsViewModel.timerState.milliLeft = millisUntilFinished
            binding.timerCode.text = getTimerCodeMessage(millisUntilFinished)
        }
    }

    override fun clearInputCode() {
        // The view model copy is reset too, so re-entering the same digits is not skipped by the
        // equality guard in checkCodeEditText.
        smsViewModel.code = ""
        super.clearInputCode()
    }

    override fun onCreateSpecificImpl() {
        smsViewModel.stateLiveData.observe(viewLifecycleOwner, ::render)

        smsViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is HideEditTextFocus -> takeEditTextFocus(event.showKeyBoard)
                is GeneralError -> showOperationResultFragment(UnknownErrorScreen(event.title.orEmpty()))
                is SmsCodeError -> showSmsCodeError(event.errorText)
                is ConnectionError -> showOperationResultFragment(NetworkErrorScreen)
                is Success -> showOperationResultFragment(
                    SuccessPage(
                        R.string.bill_success_title,
                        getString(R.string.bill_success_description)
                    )
                )
                is ClearHideEditText -> {
                    smsViewModel.code = ""
                    binding.hideInputCode.setText("")
                }
                is TimerController.StartTimer -> startTimer()
                is TimerController.StopTimer -> smsViewModel.timerState.timer?.cancel()
            }
        }

        binding.hideInputCode.addTextChangedListener(inputCodeSmsTextWatcher(::checkCodeEditText))
        binding.resendCode.setOnClickListener {
            setDefaultBackgroundViewDigit()
            smsViewModel.preSign()
        }

        // A non-null milliLeft means a countdown was cut off by view recreation, so it resumes
        // with the time left and keeps the typed input.
        smsViewModel.timerState.milliLeft?.let {
            timerStart(it)
        }
    }

    private fun showOperationResultFragment(model: ScreenResultModel) {
        KeyboardUtil.keyboardHide(activity?.currentFocus)
        navigator.navigateToResult(model)
    }

    private fun checkCodeEditText() {
        // The watcher also fires on programmatic setText, and this guard stops the same code from
        // being signed twice. For example, clearing sets both sides to an empty string, so the
        // guard returns early.
        if (smsViewModel.code == binding.hideInputCode.text.toString()) return

        smsViewModel.code = "${binding.hideInputCode.text}"
        smsViewModel.sign()
    }

    override fun onResume() {
        super.onResume()
        // A repeat callback is registered with the navigator on every resume.
        navigator.getRepeatResult { actionRepeat() }
    }

    override fun repeatRequest() {
        smsViewModel.repeatRequest()
    }

    override fun timerStart(customTimeDuration: Long?) {
        // Null means a fresh countdown, which clears stale input. A restored value such as 42000
        // keeps the input and runs for 42000 ms instead of timerDuration.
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

    private fun onFinishTimerAction() {
        smsViewModel.showResendCode()
        // The value is cleared so a recreated view does not restart a countdown that has already
        // finished.
        smsViewModel.timerState.milliLeft = null
    }

    companion object {
        private const val EXTRA_PRE_SIGN_DATA = "extra.bill.create.pre.sign.data"

        /**
         * Declared as an extension so it reads this fragment's arguments. requireNotNull throws
         * IllegalArgumentException when the arguments or the entry are missing.
         */
        fun BillSmsConfirmFragment.getPreSignData(): BillPreSignData =
            requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(it, EXTRA_PRE_SIGN_DATA, BillPreSignData::class.java)
                }
            )

        /**
         * Stores the data under the key that getPreSignData reads.
         */
        fun getStartBundle(preSignData: BillPreSignData): Bundle {
            val bundle = Bundle()

            bundle.putParcelable(EXTRA_PRE_SIGN_DATA, preSignData)
            return bundle
        }
    }
}
