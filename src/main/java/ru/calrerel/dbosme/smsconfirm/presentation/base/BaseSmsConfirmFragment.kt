/*
 * Base fragment for an SMS code confirmation screen. It inflates the layout, sets up the toolbar
 * and listens for incoming SMS, writing any received code into the hidden input field. A
 * TextWatcher built by inputCodeSmsTextWatcher spreads that field's characters across four digit
 * cells, moves the blinking cursor and highlights the next cell. Subclasses supply the timer, the
 * repeat request and extra setup, while render maps a BaseSmsViewModel.ViewState onto the
 * progress, cursor, timer/resend and network error views. Because binding is only assigned in
 * onCreateView, every method that touches views must run after it.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.isFontScaled
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.operationresult.api.presentation.OnActionRepeat
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.databinding.FragmentSmsConfirmationBinding
import ru.calrerel.dbosme.smsconfirm.model.LastRequest
import ru.calrerel.dbosme.smsretrieve.SmsRetrieve
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Implements OnActionRepeat, so the network error retry button and any other caller of
 * actionRepeat end up in the subclass's repeatRequest.
 */
abstract class BaseSmsConfirmFragment : Fragment(), OnActionRepeat {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSmsConfirmationBinding

    var lastRequest: LastRequest? = null

    /**
     * Exposes the companion constants: a 31000 ms countdown that ticks every 1000 ms.
     */
    val timerDuration: Long
        get() = TIMER_DURATION

    val timerInterval: Long
        get() = TIMER_INTERVAL

    var visibilityDocumentsLayout = ObservableBoolean(false)

    /**
     * Resolved lazily by Koin on first access, which happens in onCreate.
     */
    private val smsRetrieve: SmsRetrieve by inject()

    abstract fun onCreateSpecificImpl()

    abstract fun timerStart(customTimeDuration: Long? = null)

    abstract fun repeatRequest()

    /**
     * Marked final so subclasses hook in through onCreateSpecificImpl instead. setHasOptionsMenu
     * is required for the toolbar's up arrow to reach onOptionsItemSelected.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The SMS observer is bound to this fragment. A received code is set into hideInputCode,
        // which fires any attached TextWatcher just as typing would.
        smsRetrieve.observeIncomingSms(this) { smsCode ->
            binding.hideInputCode.setText(smsCode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSmsConfirmationBinding.inflate(inflater, container, false)
        // Must run after binding is assigned, since it reads the toolbar from the binding.
        setupToolbar()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The up arrow behaves like a back press. The call still falls through to super, whose
            // result is returned.
            android.R.id.home -> activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        KeyboardUtil.keyboardHide(activity?.currentFocus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error layout is configured for network errors with an empty message. Its retry
        // button routes through actionRepeat to repeatRequest.
        binding.networkErrorLayout.setup(ScreenError.NETWORK, emptyString())
        binding.networkErrorLayout.retry.setOnClickListener { actionRepeat() }

        binding.cursor.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.cursor_animation
            )
        )
        binding.inputLayout.setOnClickListener { inputClick() }
        // The subclass hook runs last, after all shared views are configured.
        onCreateSpecificImpl()
    }

    /**
     * Отрисовка ошибок стандартная
     */
    open fun render(state: BaseSmsViewModel.ViewState) = state.run {

        showProgress(progress)
        showCursor(cursor)

        // Three states: null hides both the timer and the resend link, true shows only the timer,
        // and false shows only the resend link. exhaustive forces the when to cover every case.
        when (initialInputCode) {
            null -> {
                binding.timerCode.visibility = View.INVISIBLE
                binding.resendCode.visibility = View.INVISIBLE
            }
            true -> {
                binding.timerCode.visibility = View.VISIBLE
                binding.resendCode.visibility = View.INVISIBLE
            }
            false -> {
                binding.timerCode.visibility = View.INVISIBLE
                binding.resendCode.visibility = View.VISIBLE
            }
        }.exhaustive

        binding.networkErrorLayout.rootLayout.visibility = mapViewVisibility(isNetworkError)
    }

    override fun actionRepeat() {
        repeatRequest()
    }

    fun startTimer() {
        // Hides the error text (GONE, so it takes no space) before the subclass timer starts with
        // its default null duration.
        binding.errorCode.visibility = View.GONE
        timerStart()
    }

    /**
     * Нажатие на поле ввода
     */
    open fun inputClick() {
        takeEditTextFocus(true)
    }

    open fun clearInputCode() {
        // Clearing hideInputCode also triggers an attached TextWatcher. The cells are still reset
        // directly so the reset holds without one. The error text becomes INVISIBLE, which keeps
        // its space in the layout.
        binding.hideInputCode.setText("")
        binding.digit1.text = ""
        binding.digit2.text = ""
        binding.digit3.text = ""
        binding.digit4.text = ""
        setDefaultBackgroundViewDigit()
        binding.errorCode.visibility = View.INVISIBLE
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.include2.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.sms_title)
        }
    }

    fun setDefaultBackgroundViewDigit() {
        binding.digit1.background = getDigitDrawable(DigitDividerState.DEACTIVE)
        binding.digit2.background = getDigitDrawable(DigitDividerState.DEACTIVE)
        binding.digit3.background = getDigitDrawable(DigitDividerState.DEACTIVE)
        binding.digit4.background = getDigitDrawable(DigitDividerState.DEACTIVE)
    }

    /**
     * Maps each cell state to its bottom border drawable: active, inactive or error.
     */
    private fun getDigitDrawable(dividerState: DigitDividerState): Drawable? {
        return when(dividerState){
            DigitDividerState.ACTIVE -> ContextCompat.getDrawable(requireContext(), R.drawable.active_bottom_border)
            DigitDividerState.DEACTIVE -> ContextCompat.getDrawable(requireContext(), R.drawable.deactivate_bottom_border)
            DigitDividerState.ERROR -> ContextCompat.getDrawable(requireContext(), R.drawable.error_bottom_border)
        }.exhaustive
    }

    fun getTimerCodeMessage(millisUntilFinished: Long): String {
        // A scaled system font selects an alternative string. Integer division truncates, so 15400
        // ms gives "15" and 5000 ms gives "05".
        val stringId = if (resources.configuration.isFontScaled())
            R.string.sms_confirm_retry_time_scaled_font
        else
            R.string.sms_confirm_retry_time
        return getString(
            stringId,
            String.format(
                "%02d",
                millisUntilFinished / 1000
            )
        )
    }

    fun showProgress(assume: Boolean) {
        when (assume) {
            true -> {
                // The keyboard is hidden whenever progress is shown.
                KeyboardUtil.keyboardHide(activity?.currentFocus)
                binding.progress.visibility = View.VISIBLE
            }
            false -> binding.progress.visibility = View.GONE
        }
    }

    fun showCursor(visible: Boolean) {
        when (visible) {
            true -> {
                binding.cursor.visibility = View.VISIBLE
                // The animation is restarted on every show because the hide branch clears it.
                binding.cursor.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.cursor_animation)
                )
            }
            false -> {
                binding.cursor.visibility = View.GONE
                binding.cursor.clearAnimation()
            }
        }
    }

    fun takeEditTextFocus(isFocus: Boolean) {
        when (isFocus) {
            true -> {
                binding.hideInputCode.requestFocus()
                KeyboardUtil.keyboardShow(binding.hideInputCode)
            }
            false -> KeyboardUtil.keyboardHide(binding.hideInputCode)
        }
    }

    fun showSmsCodeError(errorMessage: String?) {
        // A null message falls back to the default "code not correct" string.
        binding.errorCode.text = errorMessage ?: requireContext().getString(R.string.sms_code_not_correct)
        binding.errorCode.visibility = View.VISIBLE
        setErrorBackgroundViewDigit()
        binding.errorCode.startAnimation(
            AnimationUtils.loadAnimation(requireContext(), FrameworkR.anim.slide_from_top)
        )
        (Handler(Looper.getMainLooper())).postDelayed({
            context ?: return@postDelayed
            binding.cursor.visibility = View.VISIBLE
            binding.cursor.startAnimation(
                AnimationUtils.loadAnimation(requireContext(), R.anim.cursor_animation)
            )
            binding.errorCode.startAnimation(
                AnimationUtils.loadAnimation(requireContext(), FrameworkR.anim.slide_to_top)
            )
            // clearInputCode also resets the red cells to inactive and hides the error text.
            clearInputCode()
        }, HIDE_SMS_ERROR_DELAY)
    }

    fun setErrorBackgroundViewDigit() {
        binding.digit1.background = getDigitDrawable(DigitDividerState.ERROR)
        binding.digit2.background = getDigitDrawable(DigitDividerState.ERROR)
        binding.digit3.background = getDigitDrawable(DigitDividerState.ERROR)
        binding.digit4.background = getDigitDrawable(DigitDividerState.ERROR)
    }

    fun changeBackgroundViewDigit() {
        // Only the target cell turns active. The others were already reset to inactive in
        // beforeTextChanged.
        getTargetView().background = getDigitDrawable(DigitDividerState.ACTIVE)
    }

    /**
     * beforeTextChanged wipes all four cells on every edit, so afterTextChanged redraws them from
     * scratch.
     */
    fun inputCodeSmsTextWatcher(targetFunction: () -> Unit) = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            binding.digit1.text = ""
            binding.digit2.text = ""
            binding.digit3.text = ""
            binding.digit4.text = ""
            setDefaultBackgroundViewDigit()
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // split("") yields empty strings at both ends, which the filter drops. "123" fills
            // digit1 to digit3 with 1, 2 and 3, and indexes above 3 are ignored.
            s.toString().split("")
                .filter { it.isNotEmpty() }
                .forEachIndexed { index, s ->
                    when (index) {
                        0 -> binding.digit1.text = s
                        1 -> binding.digit2.text = s
                        2 -> binding.digit3.text = s
                        3 -> binding.digit4.text = s
                    }
                }
            changeConstraintCursor()
            changeBackgroundViewDigit()
            // The subclass callback runs after the cells, cursor and highlight are updated.
            targetFunction()
        }
    }

    fun changeConstraintCursor() {
        // Width is framework_dimen_2. Height 0 stretches the cursor between the parent's top and
        // bottom, less the bottom margin.
        val constraint = ConstraintLayout.LayoutParams(
            resources.getDimension(FrameworkR.dimen.framework_dimen_2).toInt(),
            0
        )

        constraint.bottomMargin = resources.getDimension(FrameworkR.dimen.framework_dimen_8).toInt()
        constraint.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        constraint.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        // Constraining both the left and right edges to the same view centres the cursor
        // horizontally on that cell.
        constraint.leftToLeft = getTargetView().id
        constraint.rightToRight = getTargetView().id
        binding.cursor.layoutParams = constraint
    }

    private fun getTargetView(): View {
        // Length 0 targets digit1, 1 targets digit2, 2 targets digit3, and both 3 and 4 target
        // digit4. Any other length falls back to digit1.
        return when(binding.hideInputCode.text.toString().length) {
            1 -> binding.digit2
            2 -> binding.digit3
            3 -> binding.digit4
            4 -> binding.digit4
            else -> binding.digit1
        }
    }

    companion object {
        private const val TIMER_DURATION = 31000L
        private const val TIMER_INTERVAL = 1000L
        /**
         * How long the SMS error stays visible before showSmsCodeError hides it and clears the
         * input.
         */
        private const val HIDE_SMS_ERROR_DELAY = 2000L
    }

}
