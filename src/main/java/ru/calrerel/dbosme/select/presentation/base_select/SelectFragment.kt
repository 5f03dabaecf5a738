/*
 * Shows a list of Selectable items taken from the fragment arguments and hands the tapped item to
 * the injected navigator. onCreateView inflates the binding, sets up the toolbar and installs a
 * SelectAdapter whose click callback is navigator::navigateBackWithValue. onViewCreated then fills
 * that adapter through configureLoading, which subclasses may override, and sends a show analytics
 * event. Every input comes from the arguments Bundle under the INTENT_EXTRA_* keys, and the
 * adapter must be installed before showSelectableList runs.
 */
package ru.calrerel.dbosme.select.presentation.base_select

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible
import ru.telvolin.money.uikit.ext.keyboard.showKeyboard
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.custom.DrawableEndTouchListener
import ru.calrerel.dbosme.framework.custom.SpaceDoubleTextWatcher
import ru.calrerel.dbosme.framework.utils.TextFormatType
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.databinding.FragmentSelectBinding
import ru.calrerel.dbosme.select.navigation.ISelectNavigator

open class SelectFragment : Fragment() {

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Reads the Bundle again on each access; requireNotNull throws IllegalArgumentException when
     * the arguments or this key are missing.
     */
    private val selectionType: SelectionType
        get() = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    INTENT_EXTRA_SELECTION_TYPE,
                    SelectionType::class.java
                )
            }
        )

    /**
     * Koin's inject is lazy, so selectionType is read when navigator is first used, which is at
     * the latest in onCreateView when the adapter callback is built.
     */
    val navigator: ISelectNavigator by inject {
        parametersOf(this, selectionType)
    }

    lateinit var binding: FragmentSelectBinding

    /**
     * Returns null when there are no arguments or no list under the key; configureLoading's !!
     * then throws.
     */
    private fun pullContentFromExtra() =
        arguments?.let {
            BundleCompat.getParcelableArrayList(
                it,
                INTENT_EXTRA_SELECTABLE_LIST,
                Selectable::class.java
            )
        }

    private fun pullDictionaryType(): SelectableType? =
        arguments?.let {
            BundleCompat.getParcelable(
                it,
                INTENT_EXTRA_SELECTABLE_TYPE,
                SelectableType::class.java
            )
        }

    /**
     * Only the three listed PaymentSourceTag values send an event; a missing tag or any other
     * value sends nothing.
     */
    private fun sendAnalytics() {
        when (arguments?.let {
            BundleCompat.getParcelable(
                it,
                INTENT_EXTRA_PAYMENT_SOURCE,
                PaymentSourceTag::class.java
            )
        }) {
            PaymentSourceTag.PAYMENT_CREATE -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Создать платеж_Выбрать счет_-_показ"))
            PaymentSourceTag.PAYMENT_REPEAT -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Повторить_Выбрать счет_-_показ"))
            PaymentSourceTag.PAYMENT_EDIT -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Черновики Редактировать_Выбрать счет_-_показ"))
            else -> Unit
        }
    }

    /**
     * Casts the host to AppCompatActivity, so any other host activity throws ClassCastException;
     * the title is null when no title extra was passed.
     */
    private fun setupTitle() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.bar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = arguments?.getString(INTENT_EXTRA_TITLE)
        }
    }

    /**
     * Open so subclasses can load the list another way; this default needs
     * INTENT_EXTRA_SELECTABLE_LIST, or the !! fails.
     */
    open fun configureLoading() {
        showSelectableList(pullContentFromExtra()!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onOptionsItemSelected would not receive the toolbar's home clicks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectBinding.inflate(inflater, container, false)
        setupTitle()

        binding.listSelect.layoutManager = LinearLayoutManager(requireContext())
        binding.listSelect.itemAnimator = DefaultItemAnimator()

        // Only the two dictionary types get a format type; any other or missing type gives null,
        // which is passed on to SelectAdapter.
        val formatType = when (pullDictionaryType()) {
            SelectableType.DICTIONARY_BCC -> TextFormatType.BCC
            SelectableType.DICTIONARY_INCOME_CODE -> TextFormatType.CODE_INCOME
            else -> null
        }
        if (formatType == TextFormatType.BCC) {
            val currentFilters = binding.searchValue.filters.toMutableList()
            // Android runs filters in array order, each receiving the previous one's output. A
            // paste such as "1820 1060" of only digits and spaces becomes "18201060". A single
            // typed space, being length 1, passes unchanged, as does any other input.
            currentFilters.add(InputFilter { source, start, end, dest, dstart, dend ->
                // KBK is (20 digits + spaces) or copied KBK string (20 digits + spaces)
                val isNumbersAndSpaces: Boolean = source?.all { it.isDigit() || it == SPACE }
                    ?: false
                if (isNumbersAndSpaces && source.length > 1) {
                    source.filter { it.isDigit() }
                } else {
                    source ?: EMPTY_STRING
                }
            }
            )
            // Caps the field at BCC_MAX_LENGTH characters, but only on the path below.
            currentFilters.add(object : InputFilter.LengthFilter(BCC_MAX_LENGTH) {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    val insertIsDigits = source?.all { it.isDigit() } ?: false
                    val originalStringIsDigits = dest?.all { it.isDigit() } ?: true
                    // With an all-digit insert into an all-digit field the parent filter trims the
                    // insert to fit 20 characters; an empty insert, as on deletion, also goes
                    // there and passes. Otherwise returning null keeps the input as typed, without
                    // the length check.
                    return if (insertIsDigits && originalStringIsDigits) {
                        super.filter(source, start, end, dest, dstart, dend)
                    } else {
                        null
                    }
                }
            })
            binding.searchValue.filters = currentFilters.toTypedArray()
        }

        // The divider decoration is added for every non-null type except ACCOUNT.
        if (pullDictionaryType() != SelectableType.ACCOUNT && pullDictionaryType() != null) {
            binding.listSelect.addItemDecoration(SelectListDecorator())
        }

        // The adapter must exist here because showSelectableList casts binding.listSelect.adapter
        // to SelectAdapter.
        binding.listSelect.adapter = SelectAdapter(navigator::navigateBackWithValue, formatType)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigator.navigateUp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the adapter is already in place for the list to be shown.
        configureLoading()
        sendAnalytics()

        binding.searchValue.addTextChangedListener(SpaceDoubleTextWatcher(binding.searchValue))
        // The lambda focuses the search field, opens the keyboard if it is hidden and clears the
        // text.
        binding.searchValue.setOnTouchListener(
            DrawableEndTouchListener {
                binding.searchValue.requestFocus()
                if (!isKeyboardVisible()) {
                    binding.searchValue.showKeyboard()
                }
                binding.searchValue.setText("")
            }
        )
    }

    /**
     * Throws if called before onCreateView has installed the adapter; update receives the whole
     * list.
     */
    fun showSelectableList(list: List<Selectable>) {
        val adapter = binding.listSelect.adapter as SelectAdapter
        adapter.update(list)
    }

    companion object {
        private const val EMPTY_STRING = ""
        private const val SPACE = ' '
        private const val BCC_MAX_LENGTH = 20
        private const val MIN_BCC_FILTER_LENGTH = 1

        /**
         * Callers must put values under these keys when building the arguments Bundle.
         */
        const val INTENT_EXTRA_SELECTABLE_TYPE = "intent.extra.SELECTABLE_TYPE"
        const val INTENT_EXTRA_SELECTABLE_LIST = "intent.extra.SELECTABLE_LIST"
        const val INTENT_EXTRA_TITLE = "intent.extra.TITLE"
        const val INTENT_EXTRA_SELECT_POSITION = "intent.extra.SELECT_POSITION"
        const val INTENT_EXTRA_HAS_SEARCH = "intent.extra.HAS_SEARCH"
        const val INTENT_EXTRA_SEARCH_HINT = "intent.extra.SEARCH_HINT"
        const val INTENT_EXTRA_SEARCH_QUERY = "intent.extra.SEARCH_QUERY"
        const val INTENT_EXTRA_PAYMENT_SOURCE = "intent.extra.PAYMENT_SOURCE"
        const val INTENT_EXTRA_NOT_SKIP_IF_ZERO = "intent.extra.NOT_SKIP_IF_ZERO"
        const val INTENT_EXTRA_SELECTION_TYPE = "intent.extra.SELECTION_TYPE"
    }
}
