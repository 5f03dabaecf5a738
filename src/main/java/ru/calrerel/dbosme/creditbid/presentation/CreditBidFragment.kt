/*
 * Shows a credit request form and keeps it in step with CreditBidViewModel. The form has an amount
 * field, a term selector, an ofd switch with a checkable list and an "other" text input, and two
 * clickable text spans that open bottom sheets. Every user edit is forwarded to the view model.
 * The view model's state LiveData is drawn back onto the views through onNewState, and its one-off
 * events lead to result or error navigation or to dialogs. Between onStart and onStop the activity
 * window uses adjust-pan soft input mode, and onStop restores the previous mode.
 */
package ru.calrerel.dbosme.creditbid.presentation

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.calrerel.dbosme.creditbid.R
import ru.calrerel.dbosme.creditbid.databinding.FragmentCreditBidBinding
import ru.calrerel.dbosme.creditbid.databinding.SheetTextLayoutBinding
import ru.calrerel.dbosme.creditbid.navigation.ICreditBidNavigator
import ru.calrerel.dbosme.framework.base.FocusChangeObserver
import ru.calrerel.dbosme.framework.custom.ClickableSpanControl
import ru.calrerel.dbosme.framework.custom.MoneySpanTextWatcher
import ru.calrerel.dbosme.framework.custom.OnSelectElementListener
import ru.calrerel.dbosme.framework.custom.SpanClickableTextView
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.framework.utils.isFontScaled
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.setTextIfDifferent
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

internal class CreditBidFragment : Fragment() {

    /**
     * Created in initViews. onViewCreated runs initViews before it registers the state observer,
     * so updateOfdState and updateLoadingState find the adapter already set.
     */
    private var adapter: OfdListAdapter? = null
    /**
     * Koin builds the view model lazily and passes it the incoming reaction that
     * getIncomingReaction reads from the fragment arguments, or null if there is none.
     */
    private val viewModel: CreditBidViewModel by viewModel {
        parametersOf(getIncomingReaction())
    }
    /**
     * Holds the window's soft input mode as captured in onStart. It stays null until onStart has
     * run once with an activity, and onStop restores the mode only when this is set.
     */
    private var originalSoftInputMode: Int? = null
    /**
     * Both navigators receive this fragment as their Koin parameter.
     */
    private val navigator: ICreditBidNavigator by inject { parametersOf(this) }
    private val baseNavigator: IBaseNavigator by inject { parametersOf(this) }

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCreditBidBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        binding = FragmentCreditBidBinding.inflate(inflater, container, false)
        // Waits 100 ms after the view is created, then drops any focus ofdOther picked up and
        // hides the keyboard for it.
        binding.root.postDelayed({
            binding.ofdOther.clearFocus()
            KeyboardUtil.keyboardHide(binding.ofdOther)
        }, 100)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On toolbar Up, the view model is told about the close before the keyboard is hidden and
        // the back press is run. Other items go to the default handling.
        return if (item.itemId == android.R.id.home) {
            viewModel.onCloseClicked()
            hideKeyboard()
            activity?.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            // Saves the current mode before switching to adjust-pan, so that onStop can put it
            // back.
            originalSoftInputMode = it.window.attributes.softInputMode
            it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onStop() {
        originalSoftInputMode?.toInt()?.let { activity?.window?.setSoftInputMode(it) }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clickable spans in ofdSwitchText only get taps when a LinkMovementMethod is set.
        binding.ofdSwitchText.movementMethod = LinkMovementMethod.getInstance()
        setupToolbar()
        initViews()
        // Observers are registered after initViews, so the listeners and adapter exist by the time
        // the first state arrives.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)

        // On back press after a deeplink redirect, it navigates back to the screen id given. The
        // third argument is false only when that screen is the notification history.
        handleBackPressByRedirectFromDeeplink {
            baseNavigator.navigateBackToScreen(this, it, it != Screen.NOTIFICATION_HISTORY.value)
        }
    }

    private fun initViews() {
        // The amount field swaps hints on focus, and the view model re-validates the amount on
        // every focus change, both gain and loss.
        setHintForInput(
            binding.inputSumCredit,
            binding.sumCredit,
            getString(R.string.credit_bid_sum_help),
            getString(R.string.credit_bid_sum_hint),
            object : FocusChangeObserver {
                override fun observe(isFocused: Boolean) {
                    viewModel.validateCreditAmount()
                }
            }
        )
        binding.sumCredit.addTextChangedListener(MoneySpanTextWatcher())
        // Adds the symbol CurrencyUtils.mapCurrency returns for "810" as the field suffix.
        binding.sumCredit.suffix(CurrencyUtils.mapCurrency("810"))
        // The Done action hides the keyboard and consumes the event. Any other action returns
        // false, so default handling goes on.
        binding.sumCredit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtil.keyboardHide(activity?.currentFocus)
                true
            } else {
                false
            }
        }
        // Sends the text after each edit, or null for a null editable. Text written by onNewState
        // also goes through here, which is why it uses setTextIfDifferent.
        binding.sumCredit
            .addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onSumChanged(editable?.toString())
                }

                override fun beforeTextChanged(cs: CharSequence?, i: Int, j: Int, k: Int) {}

                override fun onTextChanged(cs: CharSequence?, i: Int, j: Int, k: Int) {}
            })
        binding.button.setOnClickListener {
            // Submits using the account id stored by getStartBundle. An empty string is sent when
            // the arguments or the key are missing.
            viewModel.saveRequest(arguments?.getString("intent.extra_ACCOUNT_ID", "") ?: "")
        }
        // Tells the view model about the tap before opening the credit info PDF.
        binding.creditAbout.setOnClickListener {
            viewModel.onAboutClicked()
            navigator.navigateToCreditInfoPdf()
        }
        binding.ofdSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.showOdfList(isChecked)
            // Turning the switch off also hides the keyboard and takes focus from the amount
            // field.
            if (!isChecked) {
                KeyboardUtil.keyboardHide(binding.ofdOther)
                binding.sumCredit.clearFocus()
            }
        }
        // Makes the text clickable from character 9 to its current end. For example, a
        // 40-character text gets a span over 9..40. The fixed start only works if the string
        // resource fits that offset.
        setSpanClickable(
            binding.ofdSwitchText,
            9,
            binding.ofdSwitchText.text.length
        ) {
            showSheet(
                message = getString(R.string.credit_bid_ofd_conditions_text)
            )
        }
        // Same scheme as above, starting at character 38. The view model is told about the tap
        // before the sheet opens.
        setSpanClickable(
            binding.ofdPersonalDataProcessPermissionNote,
            38,
            binding.ofdPersonalDataProcessPermissionNote.text.length
        ) {
            viewModel.onOfdAgreementClicked()
            showSheet(
                message = getString(R.string.credit_bid_history_conditions_text)
            )
        }
        binding.ofdOther.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                viewModel.onOfdOtherInputChanged(editable?.toString())
            }

            override fun beforeTextChanged(cs: CharSequence?, i: Int, j: Int, k: Int) {}

            override fun onTextChanged(cs: CharSequence?, i: Int, j: Int, k: Int) {}
        })
        // Sends the selected term position to the view model. onNewState draws it back through
        // setPosition.
        binding.linearSelector.setOnSelectElementListener(object : OnSelectElementListener {
            override fun onSelectElement(position: Int) {
                viewModel.setTerm(position)
            }
        })
        binding.ofdList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts with an empty list and gets its items from updateOfdState. Each
        // toggle goes to the view model first. When needFocusTransition is set, the focus and
        // keyboard work waits 50 ms, so the state change the view model just got can be drawn
        // first.
        adapter = OfdListAdapter(
            emptyList(),
            true
        ) { index, isChecked, needFocusTransition ->
            viewModel.selectOfd(isChecked, index)
            if (needFocusTransition) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // Checking an item moves focus to ofdOther, opens the keyboard and scrolls
                        // down. Unchecking hides the keyboard and clears focus from the amount
                        // field.
                        if (isChecked) {
                            binding.ofdOther.requestFocus()
                            KeyboardUtil.keyboardShow(binding.ofdOther)
                            binding.mainScrollView.smoothScrollTo(0, binding.mainScrollView.maxScrollAmount)
                        } else {
                            KeyboardUtil.keyboardHide(binding.ofdOther)
                            binding.sumCredit.clearFocus()
                        }
                    },
                    50
                )
            }
        }
        binding.ofdList.adapter = adapter
    }

    /**
     * The lambda is crossinline because it is called from inside the builder's setOnClickFun
     * lambda, not directly. The span is blue while enabled and gray5 while disabled.
     */
    private inline fun setSpanClickable(
        textView: SpanClickableTextView,
        startClickablePosition: Int,
        endClickablePosition: Int,
        crossinline onClickClickable: () -> Unit,
    ) {
        textView.setClickableSpanControl(
            ClickableSpanControl.ClickableSpanControlBuilder()
                .setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ru.calrerel.dbosme.framework.R.color.color_blue_1
                    )
                )
                .setColorTextDisable(
                    ContextCompat.getColor(
                        requireContext(),
                        ru.calrerel.dbosme.framework.R.color.color_gray5
                    )
                )
                .setTextView(textView)
                .setStartClickablePosition(startClickablePosition)
                .setEndClickablePosition(endClickablePosition)
                .setOnClickFun { onClickClickable() }
                .commit()
        )
    }

    private fun setupToolbar() {
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)
        // The cast throws if the host activity is not an AppCompatActivity.
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.credit_bid_request_title)
        }

        // With a scaled font, the expanded collapsing-toolbar title uses the framework
        // Toolbar_TitleText appearance.
        if (resources.configuration.isFontScaled()) {
            binding.creditBigCollapsingToolbar.setExpandedTitleTextAppearance(ru.calrerel.dbosme.framework.R.style.Toolbar_TitleText)
        }
    }

    /**
     * Opens a bottom sheet with an optional title and a message. The title is hidden when it is
     * null or empty. The sheet is as tall as the activity's decor view, and the peek height is 0.
     * Expansion is posted after show, and a collapse dismisses the dialog.
     */
    private fun showSheet(title: String? = null, message: String) {
        val inflater = layoutInflater
        val sheetBinding = SheetTextLayoutBinding.inflate(inflater, null, false)
        val sheetTitle = sheetBinding.sheetTitle
        sheetTitle.text = title
        sheetTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val textSheet = sheetBinding.sheetText
        textSheet.text = message
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(sheetBinding.root)
        dialog.show()
        // The root only has a parent after setContentView, and BottomSheetBehavior.from needs that
        // parent view.
        val parent = sheetBinding.root.parent as View
        val behavior = BottomSheetBehavior.from(parent).apply {
            // Removes the default container background, so only the sheet layout's own background
            // shows.
            dialog.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)?.background = null
            val params = sheetBinding.root.layoutParams
            // The !! throws if the activity, its window or its decor view is gone when the sheet
            // opens.
            params?.height = activity?.window?.decorView?.height!!
            peekHeight = 0
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // While the scroll view's scaleY is above 1, every state change pushes the
                    // sheet back to expanded.
                    if (sheetBinding.scroll.scaleY > 1f) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    // With peekHeight 0, collapsing leaves nothing visible, so a collapse closes
                    // the dialog.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        // Expanding is deferred 50 ms after show, so the behavior works on a view that has been
        // laid out.
        Handler(Looper.getMainLooper()).postDelayed(
            {

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            },
            50
        )

        // Collapses the sheet and then dismisses it directly.
        sheetBinding.close.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            dialog.dismiss()
        }
        val shadow = sheetBinding.shadow
        val scroll = sheetBinding.scroll
        // Shows the shadow once the content scrolls off the top and hides it at the top, each time
        // with a fade. The visibility checks start the animation only on a real change, not on
        // every scroll step.
        scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY == 0 && shadow.visibility == View.VISIBLE) {
                shadow.visibility = View.GONE
                shadow.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        android.R.anim.fade_out
                    )
                )
            }
            if (scrollY > 0 && shadow.visibility == View.GONE) {
                shadow.visibility = View.VISIBLE
                shadow.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        android.R.anim.fade_in
                    )
                )
            }
        })
    }

    /**
     * While the field is focused, the layout label shows hint and the field shows helpHint. On
     * blur with empty text, the label becomes a single space and the field shows hint. The
     * observer is called after the hints are updated, for every focus change.
     */
    private fun setHintForInput(
        inputLayout: TextInputLayout,
        textInputEditText: EditText,
        helpHint: String,
        hint: String,
        observer: FocusChangeObserver
    ) {
        inputLayout.hint = hint
        textInputEditText.hint = hint
        textInputEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                inputLayout.hint = hint
                textInputEditText.hint = helpHint
            } else {
                if (textInputEditText.text.toString().isEmpty()) {
                    inputLayout.hint = " "
                }
                textInputEditText.hint = hint
            }
            observer.observe(hasFocus)
        }
    }

    /**
     * The trailing exhaustive makes this when an expression, so the compiler requires a branch for
     * each event type.
     */
    private fun onNewEvent(event: CreditBidViewModel.CreditBidEvents) {
        when (event) {
            CreditBidViewModel.CreditBidEvents.ShowCreditSaveSuccess -> {
                navigator.navigateToCreditResult(
                    model = ScreenResultModel.SuccessPage(
                        title = ru.calrerel.dbosme.creditbid.api.R.string.credit_bid_request_success
                    ),
                    process = null
                )
            }

            is CreditBidViewModel.CreditBidEvents.CreditSaveProcess -> {
                // The waiting page gets the event itself as process. The other result pages get
                // null.
                navigator.navigateToCreditResult(
                    model = ScreenResultModel.WaitingPage(
                        title = ru.calrerel.dbosme.creditbid.api.R.string.credit_bid_request_is_process
                    ),
                    process = event,
                )
            }

            is CreditBidViewModel.CreditBidEvents.CreditSaveGeneralError -> {
                navigator.navigateToGeneralCreditError(event)
            }

            CreditBidViewModel.CreditBidEvents.ShowCreditSaveBusinessError -> {
                navigator.navigateToCreditResult(
                    model = ScreenResultModel.BusinessErrorPage(
                        title = ru.calrerel.dbosme.creditbid.api.R.string.credit_bid_request_error_result
                    ),
                    process = null
                )
            }

            CreditBidViewModel.CreditBidEvents.ShowNetworkErrorDialog -> {
                DialogUtils.showNetworkDialog(requireContext())
            }

            CreditBidViewModel.CreditBidEvents.ShowOfdLoadGeneralError -> showOfdError()
        }.exhaustive
    }

    /**
     * Every state redraws all of its parts. setTextIfDifferent keeps an equal value from rewriting
     * the field and firing the amount watcher again. A null amount shows as empty.
     */
    private fun onNewState(state : CreditBidViewModel.CreditBidViewState) {
        with(binding) {
            sumCredit.setTextIfDifferent(state.amount.orEmpty())
            // On error the help string is shown as the error text with helper text turned off.
            // Otherwise the same string is shown as helper text.
            if (state.showAmountError) {
                inputSumCredit.isHelperTextEnabled = false
                inputSumCredit.error = requireContext().getString(R.string.credit_bid_sum_help)
            } else {
                inputSumCredit.isHelperTextEnabled = true
                inputSumCredit.helperText = requireContext().getString(R.string.credit_bid_sum_help)
            }
            linearSelector.setPosition(state.term.position)
            updateOfdState(state = state.ofdState)
            updateLoadingState(state.isLoading)
        }
    }

    /**
     * A dialog that cannot be cancelled and closes only through its single button.
     */
    private fun showOfdError() {
        AlertDialog.Builder(requireContext(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
            .setMessage(getString(R.string.credit_bid_ofd_list_error_load))
            .setCancelable(false)
            .setPositiveButton(getString(ru.calrerel.dbosme.framework.R.string.framework_action_accessibly)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Each state sets the switch and the visibility of the ofd views. The switch is only written
     * when its value differs. Disabled hides everything. LoadingList shows only the progress bar.
     * Loaded shows the list and header and fills the adapter.
     */
    private fun FragmentCreditBidBinding.updateOfdState(state: CreditBidViewModel.OfdState){
        when(state){
            CreditBidViewModel.OfdState.Disabled -> {
                if (ofdSwitch.isChecked) ofdSwitch.isChecked = false
                ofdList.visibility = View.GONE
                ofdListHeader.visibility = View.GONE
                ofdOtherInput.visibility = View.GONE
                progressBar.visibility = View.GONE
                ofdOtherInput.visibility = View.GONE
            }

            CreditBidViewModel.OfdState.LoadingList -> {
                if (!ofdSwitch.isChecked) ofdSwitch.isChecked = true
                ofdList.visibility = View.GONE
                ofdListHeader.visibility = View.GONE
                ofdOtherInput.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                ofdOtherInput.visibility = View.GONE
            }

            is CreditBidViewModel.OfdState.Loaded -> {
                if (!ofdSwitch.isChecked) ofdSwitch.isChecked = true
                ofdList.visibility = View.VISIBLE
                ofdListHeader.visibility = View.VISIBLE
                ofdOtherInput.visibility = View.VISIBLE
                progressBar.visibility = View.GONE

                adapter?.updateItems(state.list)

                // Replaces the VISIBLE set above with the state's own rule for the "other" input.
                ofdOtherInput.visibility  = if (state.isOtherOfdInputVisible()) View.VISIBLE else View.GONE
                ofdOther.setTextIfDifferent(state.otherOfdInputValue.orEmpty())

                // The header turns red when the state has an ofd error and gray2 otherwise.
                ofdListHeader.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (state.hasOfdError) R.color.color_red else R.color.color_gray2
                    )
                )
            }
        }.exhaustive
    }

    /**
     * While loading, every input, the span texts and the adapter items are disabled, and the send
     * layout shows progress. Hint and text colors switch to their disabled variants through
     * mapColor.
     */
    private fun FragmentCreditBidBinding.updateLoadingState(isLoading : Boolean) {
        creditAbout.isEnabled = !isLoading
        linearSelector.setEnable(!isLoading)
        ofdSwitch.isEnabled = !isLoading
        ofdSwitchText.isEnabled = !isLoading
        ofdOther.isEnabled = !isLoading
        sumCredit.isEnabled = !isLoading
        sendButtonLayout.setProgress(isLoading)
        button.isEnabled = !isLoading
        ofdPersonalDataProcessPermissionNote.isEnabled = !isLoading
        adapter?.updateItemsEnabledState(!isLoading)
        inputSumCredit.setHintTextColor(
            ColorStateList.valueOf(
                mapColor(
                    R.color.color_blue_1,
                    R.color.color_gray3,
                    isLoading
                )
            )
        )
        sumCredit.setTextColor(
            mapColor(
                R.color.text_title,
                R.color.color_grey_operation_spending_secondary_for_details,
                isLoading
            )
        )
    }

    /**
     * Resolves one of two color resources. For example, isDisabled true resolves disabledColorId,
     * such as color_gray3 for the amount hint.
     */
    private fun mapColor(
        @ColorRes enabledColorId: Int,
        @ColorRes disabledColorId: Int,
        isDisabled: Boolean
    ): Int {
        return ContextCompat.getColor(requireContext(), if (isDisabled) disabledColorId else enabledColorId)
    }

    companion object {
        /**
         * Key for the incoming reaction. getStartBundle writes it and getIncomingReaction reads
         * it.
         */
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        @JvmStatic
        fun getStartBundle(
            accountNumber: String?,
            incomingReaction: ReactionIncomingEntity? = null,
            redirectFromScreen: String? = null
        ): Bundle {
            return Bundle().apply {
                putString("intent.extra_ACCOUNT_ID", accountNumber)
                incomingReaction?.let { putParcelable(EXTRA_INCOMING_REACTION, it) }
                redirectFromScreen?.let {
                    putString(
                        "deeplink.redirect.from.screen",
                        redirectFromScreen
                    )
                }
            }
        }

        /**
         * Returns null when there are no arguments or no reaction under the key. BundleCompat
         * performs the typed parcelable read.
         */
        private fun CreditBidFragment.getIncomingReaction(): ReactionIncomingEntity? {
            return arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }
        }
    }
}
