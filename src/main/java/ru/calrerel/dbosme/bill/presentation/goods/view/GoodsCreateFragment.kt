/*
 * Shows a Compose form for adding a new goods line or editing an existing one. The form covers
 * name, unit, price, count, tax rate and an optional custom tax. Launch arguments supply optional
 * starting data and a list position. The starting data seeds GoodsCreateViewModel, and the
 * position switches the screen into edit mode. Every field edit and chip tap goes to the view
 * model, which publishes a GoodsCreateViewState through LiveData, and the screen redraws from that
 * state. The accept button hands the view model's result data and the position to the navigator,
 * and the unit sheet reports its choice back through the SelectGoodsUnitListener callback.
 */
package ru.calrerel.dbosme.bill.presentation.goods.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.domain.model.GoodsUnit
import ru.calrerel.dbosme.bill.navigation.IGoodsCreateNavigator
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateViewState
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.TaxData
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel.GoodsDetailData
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.Chip
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.RealNumberTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.RealNumberFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.RealNumberVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard

/**
 * Hosts the form and acts as the listener for the unit selection sheet, so the unit chosen there
 * flows back into the same view model.
 */
internal class GoodsCreateFragment : Fragment(), SelectGoodsUnitSheet.SelectGoodsUnitListener {

    /**
     * Read lazily from the arguments and null when no data was passed, which is the create flow;
     * it is handed to the view model as its construction parameter.
     */
    private val initialGoodsData by lazy {
        arguments?.let { BundleCompat.getParcelable(it, ARG_GOODS_DATA, GoodsDetailData::class.java) }
    }
    /**
     * The position is stored as a Serializable, so it is read back with a safe cast. It stays null
     * when getStartBundle got no position, and the same value is returned unchanged with the
     * result.
     */
    internal val goodsDataPosition by lazy { arguments?.getSerializable(ARG_GOODS_DATA_POSITION) as? Int }
    /**
     * Edit mode depends only on whether a position was supplied, not on whether goods data was
     * passed. It picks the title and the accept button text.
     */
    private val editMode by lazy { goodsDataPosition != null }
    /**
     * The Koin view model receives initialGoodsData, so the first state it exposes can already
     * hold the edited item's values.
     */
    private val viewModel by viewModel<GoodsCreateViewModel> {
        parametersOf(initialGoodsData)
    }

    /**
     * The navigator is resolved with this fragment as its parameter, so navigation is done on
     * behalf of this screen.
     */
    internal val navigator by inject<IGoodsCreateNavigator> {
        parametersOf(this)
    }

    /**
     * The top bar title follows editMode, and the back icon goes through the activity's back
     * dispatcher, so any registered back callbacks still run instead of the screen closing
     * directly.
     */
    @Composable
    private fun AppBar() {
        TopAppBar(
            title = {
                Text(
                    text = stringResource(
                        if (editMode) {
                            R.string.bill_goods_create_title_edit_mode
                        } else {
                            R.string.bill_goods_create_title
                        }
                    ),
                    style = MaterialTheme.typography.text_L_17_Medium
                )
            },
            navigationIcon = {
                IconButton(onClick = {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }) {
                    Icon(painter = painterResource(id = R.drawable.ic_back_24), contentDescription = null)
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp,
        )
    }

    /**
     * Draws one frame of the form from the given state. The composables never change the state
     * themselves: each input is forwarded to a view model method, and the new state comes back
     * through stateLiveData.
     */
    @Composable
    private fun GoodsCreateScreen(state: GoodsCreateViewState) {
        val focusManager = LocalFocusManager.current
        // A 20 dp horizontal inset shared by the text fields, the chip rows, the totals and the
        // button, so every element lines up on the same edges.
        val textFieldHorizontalPadding = 20.dp
        val textFieldPaddingValues = PaddingValues(
            start = textFieldHorizontalPadding,
            end = textFieldHorizontalPadding,
            top = 8.dp,
            bottom = 16.dp
        )
        // A tap gesture on the whole Scaffold clears focus, which lets the user dismiss the
        // keyboard by tapping an empty area.
        Scaffold(
            modifier = Modifier
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                },
            topBar = {
                AppBar()
            },
            content = {
                val nameTextFieldFocusRequester = remember { FocusRequester() }
                LaunchedEffect(true) {
                    // The keyed effect runs once when the content enters composition, so the name
                    // field gets focus on opening and not again on later redraws.
                    nameTextFieldFocusRequester.requestFocus()
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // The weighted, scrollable inner column takes all height left over by the
                    // accept button, which keeps the button pinned at the bottom while the fields
                    // scroll.
                    Column(modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                    ) {
                        // The name is cut to NAME_MAX_LENGTH characters before it reaches the view
                        // model, so a 300-character paste is stored as its first 256 characters.
                        // Only the text is replaced in the copied field value.
                        OldTextField(
                            label = stringResource(id = R.string.bill_goods_create_name),
                            value = state.nameTextFieldValue,
                            onValueChange = {
                                viewModel.onTextNameChanged(it.copy(text = it.text.take(NAME_MAX_LENGTH)))
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(nameTextFieldFocusRequester)
                                .padding(textFieldPaddingValues),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next,
                            ),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    focusManager.moveFocus(FocusDirection.Down)
                                }
                            )
                        )
                        // Before opening the sheet, touch events are paused for a delay when the
                        // host context supports it, and focus is cleared. The current unit is
                        // passed in as the preselected value, and the choice returns via
                        // onGoodsUnitSelected.
                        RowCellItem(
                            modifier = Modifier.padding(bottom = 16.dp),
                            value = state.unit.value,
                            title = stringResource(R.string.bill_goods_create_unit),
                            onClick = {
                                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                                focusManager.clearFocus()
                                SelectGoodsUnitSheet.newInstance(state.unit).show(childFragmentManager, "SelectGoodsUnitSheet")
                            }
                        )
                        // One modifier instance is shared by the price, count and custom tax
                        // fields, so they get the same width and padding.
                        val textFieldWidthModifier = Modifier
                            .fillMaxWidth()
                            .padding(textFieldPaddingValues)

                        // The price filter allows at most 9 integer digits. The focus and visual
                        // transformations change only how the amount is shown while editing, and
                        // the raw field value goes to onTextPriceChanged.
                        OldTextField(
                            label = stringResource(id = R.string.bill_goods_create_price),
                            value = state.priceTextFieldValue,
                            onValueChange = viewModel::onTextPriceChanged,
                            modifier = textFieldWidthModifier,
                            textValueFilter = AmountTextValueFilter(integerMaxLength = AMOUNT_INTEGER_MAX_LENGTH),
                            focusChangeTextValueTransformation = AmountFocusChangeTextValueTransformation(),
                            visualTransformation = AmountVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    focusManager.moveFocus(FocusDirection.Down)
                                }
                            )
                        )

                        // The count takes up to 6 integer and 5 fractional digits, so 123456.12345
                        // is the longest input the filter lets through. Done hides the keyboard
                        // and drops focus because this is the last field in the focus chain.
                        OldTextField(
                            label = stringResource(id = R.string.bill_goods_create_count),
                            value = state.countTextFieldValue,
                            onValueChange = viewModel::onTextCountChanged,
                            modifier = textFieldWidthModifier,
                            textValueFilter = RealNumberTextValueFilter(
                                integerMaxLength = NUMBER_OF_GOODS_INTEGER_MAX_LENGTH,
                                fractionalMaxLength = NUMBER_OF_GOODS_FRACTIONAL_MAX_LENGTH
                            ),
                            focusChangeTextValueTransformation = RealNumberFocusChangeTextValueTransformation(),
                            visualTransformation = RealNumberVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    hideKeyboard()
                                    focusManager.clearFocus()
                                }
                            )
                        )

                        // The tax chips scroll sideways because eight chips may be wider than the
                        // screen.
                        Row(
                            modifier = Modifier
                                .horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Seven fixed tax options come first, and the last slot is the state's
                            // custom tax entry, so the custom chip always ends the row.
                            val taxList = listOf(
                                TaxData.NoTax,
                                TaxData.Tax20Included,
                                TaxData.Tax18Included,
                                TaxData.Tax10Included,
                                TaxData.Tax20NotIncluded,
                                TaxData.Tax18NotIncluded,
                                TaxData.Tax10NotIncluded,
                                state.taxCustom
                            )
                            // Only the first chip gets the 20 dp start inset, and the rest are
                            // spaced 8 dp apart. Only the last chip gets a 20 dp end inset, so
                            // with eight chips index 0 starts at 20 dp and index 7 ends with 20
                            // dp. A chip is shown as selected when its TaxData equals
                            // state.taxData.
                            taxList.forEachIndexed { index, taxData ->
                                Chip(
                                    text = taxData.getTitle(requireContext()),
                                    modifier = Modifier
                                        .padding(vertical = 20.dp)
                                        .padding(
                                            start = if (index == 0) {
                                                textFieldHorizontalPadding
                                            } else {
                                                8.dp
                                            },
                                            end = if (index == taxList.size - 1) {
                                                textFieldHorizontalPadding
                                            } else {
                                                0.dp
                                            }
                                        ),
                                    selected = state.taxData == taxData,
                                    onClick = { viewModel.onTaxChanged(taxData) },
                                )
                            }
                        }
                        // The custom tax input and its included/not-included chips appear only
                        // while the state asks for the custom form, and they drop out of
                        // composition otherwise.
                        if (state.showTaxCustomForm) {
                            // The filter limits the custom rate to the range from
                            // CUSTOM_TAX_MIN_VALUE to CUSTOM_TAX_MAX_VALUE, and the visual
                            // transformation appends a percent sign without putting it into the
                            // stored text.
                            OldTextField(
                                label = stringResource(id = R.string.bill_goods_create_tax),
                                value = state.taxCustomTextFieldValue,
                                onValueChange = viewModel::onTaxCustomValueChanged,
                                modifier = textFieldWidthModifier,
                                textValueFilter = RealNumberTextValueFilter(
                                    false,
                                    maxValue = CUSTOM_TAX_MAX_VALUE,
                                    minValue = CUSTOM_TAX_MIN_VALUE
                                ),
                                visualTransformation = RealNumberVisualTransformation(units = "%"),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(
                                    onDone = {
                                        hideKeyboard()
                                        focusManager.clearFocus()
                                    }
                                )
                            )

                            // The two chips read one boolean and its negation, so exactly one of
                            // them is selected at any time.
                            Row(
                                modifier = Modifier
                                    .padding(top = 2.dp, bottom = 20.dp)
                                    .horizontalScroll(rememberScrollState()),
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Choosing the included variant sends true to the view model.
                                Chip(
                                    text = stringResource(id = R.string.bill_goods_create_tax_custom_included),
                                    modifier = Modifier.padding(start = textFieldHorizontalPadding),
                                    selected = state.taxCustomIncluded,
                                    onClick = { viewModel.onTaxCustomIncludedChanged(true) },
                                )
                                // Choosing the not-included variant sends false, and its end
                                // padding closes the row with the same 20 dp inset as the fields.
                                Chip(
                                    text = stringResource(id = R.string.bill_goods_create_tax_custom_not_included),
                                    modifier = Modifier.padding(start = 8.dp, end = textFieldHorizontalPadding),
                                    selected = !state.taxCustomIncluded,
                                    onClick = { viewModel.onTaxCustomIncludedChanged(false) },
                                )
                            }
                        }
                        // The totals block is drawn only when the view model has computed a total.
                        // Until then nothing is shown, not a zero.
                        state.totalPriceWithTax?.let {
                            Column(modifier = Modifier.padding(horizontal = textFieldHorizontalPadding)) {
                                // The totals are always labelled in rubles here, whatever the
                                // goods data holds.
                                val rubleCurrencyCode = CurrencyCode.RUBLE
                                // The label resource, the formatted amount and the ruble symbol
                                // are joined into one line, cut with an ellipsis if it does not
                                // fit.
                                Text(
                                    text = stringResource(id = R.string.bill_goods_create_total_price) +
                                            DigitsUtil.formatMoney(state.totalPriceWithTax) +
                                            " " + rubleCurrencyCode.symbol,
                                    style = MaterialTheme.typography.text_L_17_Regular,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                // The tax amount line is a separate check, so a total can be shown
                                // without a tax line when the state has no tax amount.
                                state.taxAmount?.let {
                                    Text(
                                        text = stringResource(id = R.string.bill_goods_create_tax_amount) +
                                                DigitsUtil.formatMoney(state.taxAmount) +
                                                " " + rubleCurrencyCode.symbol,
                                        color = MaterialTheme.colors.colorNeutral300,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.text_M_14_Regular,
                                    )
                                }
                            }
                        }
                    }
                    // The accept button's enabled or loading look comes from acceptButtonState.
                    // Tapping it returns the view model's result data together with
                    // goodsDataPosition, which is null in the create flow, so the receiver can
                    // tell adding from replacing.
                    ButtonCell3(
                        modifier = Modifier
                            .padding(
                                start = textFieldHorizontalPadding,
                                top = 18.dp,
                                end = textFieldHorizontalPadding,
                                bottom = 24.dp
                            )
                            .fillMaxWidth(),
                        text = stringResource(
                            if (editMode) {
                                R.string.bill_goods_create_save_button
                            } else {
                                R.string.bill_goods_create_add_button
                            }
                        ),
                        state = state.acceptButtonState,
                        onClick = {
                            navigator.navigateBackWithResult(state.resGoodsData, goodsDataPosition)
                        }
                    )
                }
            }
        )
    }

    /**
     * Sets up the window before building the view, then returns a ComposeView whose content
     * watches the view model's LiveData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Switches the status bar to the alternative color scheme while this screen is shown.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        // The fragment is passed to the input mode manager so the layout adapts to the soft
        // keyboard, which keeps the bottom button and focused fields reachable.
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        // The ComposeView is built in code instead of being inflated from a layout, so the
        // inflater and container are not used.
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle owner, so it follows the
            // fragment's view and not the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The theme and a neutral-colored Surface wrap the screen so that all form content
            // shares the same background.
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                        content = {
                            val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                            GoodsCreateScreen(state)
                        }
                    )
                }
            }
        }
    }

    /**
     * Called when the unit sheet reports a choice, and it forwards the unit to the view model,
     * which produces a new state with that unit.
     */
    override fun onGoodsUnitSelected(unit: GoodsUnit) {
        viewModel.selectGoodsUnit(unit)
    }

    /**
     * Holds the argument keys, the input limits and the bundle builder that callers use to start
     * this screen.
     */
    companion object {
        private const val ARG_GOODS_DATA = "arg.goods.data"
        private const val ARG_GOODS_DATA_POSITION = "arg.goods.data.position"
        /**
         * The name limit is enforced by truncating in the name field's change handler, not by the
         * view model.
         */
        private const val NAME_MAX_LENGTH = 256
        /**
         * The limit counts integer digits of the price only, so the largest whole part is
         * 999999999.
         */
        private const val AMOUNT_INTEGER_MAX_LENGTH = 9
        private const val NUMBER_OF_GOODS_INTEGER_MAX_LENGTH = 6
        private const val NUMBER_OF_GOODS_FRACTIONAL_MAX_LENGTH = 5
        /**
         * Bounds for the custom tax percentage, kept as BigDecimal for the real-number filter.
         * With these values, 0.5 is below the minimum and 100 is the largest value the filter
         * accepts.
         */
        private val CUSTOM_TAX_MAX_VALUE = BigDecimal(100)
        private val CUSTOM_TAX_MIN_VALUE = BigDecimal(1)

        /**
         * Both arguments default to null. With neither given, the fragment opens in create mode
         * with an empty form, and passing a position switches it into edit mode.
         */
        fun getStartBundle(goodsDetailData: GoodsDetailData? = null, position: Int? = null) = Bundle().apply {
            putParcelable(ARG_GOODS_DATA, goodsDetailData)
            // The nullable Int is stored as a Serializable, which is why goodsDataPosition reads
            // it back with getSerializable and a safe cast to Int.
            putSerializable(ARG_GOODS_DATA_POSITION, position)
        }
    }
}
