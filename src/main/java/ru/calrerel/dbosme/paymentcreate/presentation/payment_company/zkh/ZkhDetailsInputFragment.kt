/*
 * Collects the details of a payment on one input screen. The ZkhPaymentData from the fragment
 * arguments is handed to the view model through Koin, and its viewState is bound to the layout.
 * Text edits and the Next button are forwarded to the view model. Its events either move focus to
 * a field or pass the finished data to the navigator. The window's soft input mode is swapped
 * while the view exists and put back when the view is destroyed. The additional-info field keeps
 * its cursor within viewModel.additionalInfoMaxCursorPosition.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible
import ru.telvolin.money.uikit.ext.keyboard.showKeyboard
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.custom.DrawableEndTouchListener
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.navigation.IZkhDetailsNavigator
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentZkhDetailsInputBinding
import ru.calrerel.dbosme.paymentcreate.presentation.utils.DifferentSpanTextWatcher

class ZkhDetailsInputFragment : Fragment() {

    /**
     * Created lazily on first access. It reads the payment data from the arguments, so a fragment
     * started without that parcel fails at this point.
     */
    private val viewModel by viewModel<ZkhDetailsInputViewModel> {
        parametersOf(getZkhPaymentDataExtra(this))
    }

    /**
     * The navigator gets this fragment as its Koin parameter.
     */
    private val navigator: IZkhDetailsNavigator by inject { parametersOf(this) }

    private lateinit var binding: FragmentZkhDetailsInputBinding

    /**
     * The window's mode from before setupSoftInputMode ran. It stays null if no activity was
     * attached then, and in that case onDestroyView restores nothing.
     */
    private var originalSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the toolbar's home item never reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupSoftInputMode()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zkh_details_input, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onDestroyView() {
        // Puts back the mode saved in setupSoftInputMode, so the activity does not keep the pan
        // mode after this view is gone.
        originalSoftInputMode?.also { activity?.window?.setSoftInputMode(it) }
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            if (isKeyboardVisible()) hideKeyboard()
            // Up is handled as a back press, so it goes through the activity's back dispatcher and
            // any callbacks registered there. Returning true marks the item as handled.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewState = viewModel.viewState
        binding.additionalZkhInfoTooLongError = getString(R.string.zkh_additional_info_length_error)

        with(binding.editTextZkhAdditionalInfo) {
            setOnTouchListener(
                DrawableEndTouchListener {
                    navigateToHelp()
                },
            )

            // The edit text and the span watcher below both ask the view model for the current
            // cursor limit, so they always use the same value.
            maxPositionProvider = viewModel::additionalInfoMaxCursorPosition

            addTextChangedListener(DifferentSpanTextWatcher(viewModel::additionalInfoMaxCursorPosition, requireContext()))
            addTextChangedListener(object : TextWatcher {
                private var shouldMoveCursorToEnd = false

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Taken before the edit is applied. For example, if the limit is 0 while the
                    // field is still empty, the first typed character sets this flag, and the
                    // cursor is then moved to the new limit.
                    shouldMoveCursorToEnd = viewModel.additionalInfoMaxCursorPosition() == 0
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(p0: Editable?) {
                    // The suffix can change the text and the cursor limit, so the cursor is placed
                    // only after this call.
                    viewModel.updateTaxSuffix(context)
                    // Возвращаем курсор на максимальную допустимую позицию после обновления суффикса
                    if (shouldMoveCursorToEnd) {
                        // Posting the move to the main looper, even with only 10 ms, runs
                        // setSelection after the current text-change callbacks have returned,
                        // instead of inside them.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                setAdditionalInfoCursorToEnd()
                            },
                            10,
                        )
                    }
                }
            })
        }
        with(binding.buttonNext) {
            setOnClickListener {
                viewModel.onNextClicked(requireContext())
            }
        }

        with(viewModel.event) {
            observe(viewLifecycleOwner) { event ->
                when (event) {
                    is ZkhDetailsInputEvent.SetResultAndFinish -> navigator.setZkhDetailsEditResult(
                        event.data
                    )

                    // Each focus event focuses its own field and opens the keyboard only if it is
                    // not already shown.
                    ZkhDetailsInputEvent.RequestIdFocus -> focusAndShowKeyboard(binding.editTextZkhId)
                    ZkhDetailsInputEvent.RequestPeriodFocus -> focusAndShowKeyboard(binding.editTextZkhPeriod)
                    ZkhDetailsInputEvent.RequestDetailsFocus -> focusAndShowKeyboard(binding.editTextZkhAdditionalInfo)
                }.exhaustive
            }
        }

        viewModel.onViewCreated(requireContext())

        // The id watcher is attached only after 500 ms, and its helper captures the zkhId value
        // current at that moment. Text set into the field before then does not trigger it.
        Handler(Looper.getMainLooper()).postDelayed({
            val textWatcher = CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.viewState.zkhIdError,
                    viewModel.viewState.zkhId.get()
                )
            )
            binding.editTextZkhId.addTextChangedListener(textWatcher)
        }, 500)
    }

    private fun focusAndShowKeyboard(text: TextInputEditText) {
        text.requestFocus()
        if (!isKeyboardVisible()) text.showKeyboard()
    }

    private fun navigateToHelp() {
        navigator.navigateToHelp(
            getString(R.string.zkh_additional_info_input_hint),
            getString(R.string.zkh_additional_info_help)
        )
    }

    private fun setAdditionalInfoCursorToEnd() {
        // The cursor is placed at the view model's limit, not at the text length, so any suffix
        // after that position stays behind the cursor.
        binding.editTextZkhAdditionalInfo
            .setSelection(viewModel.additionalInfoMaxCursorPosition())
    }

    private fun setupSoftInputMode() {
        // In pan mode the window shifts to keep the focused field visible instead of being
        // resized.
        val newSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        activity?.apply {
            originalSoftInputMode = window.attributes.softInputMode
            window.setSoftInputMode(newSoftInputMode)
        }
    }

    /**
     * This assumes the host is an AppCompatActivity; any other activity causes a
     * ClassCastException. The title is cleared to an empty string.
     */
    private fun setupToolbar() = with(requireActivity() as AppCompatActivity) {
        setSupportActionBar(binding.bar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = NO_TITLE
    }

    companion object {
        private const val EXTRA_ZKH_PAYMENT_DATA = "extra.zkh.payment.data"
        private const val NO_TITLE = ""

        @JvmStatic
        fun getStartBundle(data: ZkhPaymentData) = Bundle().apply {
            putParcelable(EXTRA_ZKH_PAYMENT_DATA, data)
        }

        @JvmStatic
        fun getStartBundle(type: ZkhType, info: String? = null) = getStartBundle(
            ZkhPaymentData(
                zkhType = type,
                additionalZkhInfo = info
            )
        )

        @JvmStatic
        private fun getZkhPaymentDataExtra(fragment: ZkhDetailsInputFragment): ZkhPaymentData =
            fragment.arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_ZKH_PAYMENT_DATA, ZkhPaymentData::class.java)
            } ?: throw IllegalArgumentException("Required value was null.")
    }
}
