/*
 * Holds the state of a form for creating or editing one goods line of a bill: name, unit, price,
 * count and tax. Each public callback sends one action, and onUpdateState answers it with a copy
 * of the state that has one field replaced. Every derived value (parsed numbers, totals, tax
 * amount, result data, button state) is a property set in the state's body, so it is recomputed on
 * each copy. The custom tax percent and its included flag are stored apart from the selected
 * TaxData. While TaxCustom is selected, the callbacks rebuild it from those inputs with a second
 * UpdateTax.
 */
package ru.calrerel.dbosme.bill.presentation.goods.viewmodel

import android.content.Context
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.domain.model.GoodsUnit
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdateCount
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdateName
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdatePrice
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdateTax
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdateTaxCustomIncluded
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdateTaxCustomValue
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateAction.UpdateUnit
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.GoodsCreateViewState
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.TaxData
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel.TaxData.TaxCustom
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel.GoodsDetailData
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3.ButtonState
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.presentation.utils.TaxCalculator
import ru.calrerel.dbosme.paymentcreate.api.presentation.utils.TaxInner
import ru.calrerel.dbosme.paymentcreate.api.presentation.utils.TaxOver

/**
 * With initial data, each text field is filled and its cursor placed at the end of its text, and
 * the stored percent and flag are mapped back to a TaxData. Without initial data, every field
 * takes its default.
 */
class GoodsCreateViewModel(
    initialGoodsData: GoodsDetailData?,
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<GoodsCreateViewState, GoodsCreateAction>(
    initialState = if (initialGoodsData != null)
        GoodsCreateViewState(
            nameTextFieldValue = TextFieldValue(initialGoodsData.name, TextRange(initialGoodsData.name.length)),
            unit = initialGoodsData.unit,
            priceTextFieldValue = TextFieldValue(initialGoodsData.cost, TextRange(initialGoodsData.cost.length)),
            countTextFieldValue = TextFieldValue(initialGoodsData.count, TextRange(initialGoodsData.count.length)),
            taxData = TaxData.mapToTaxDataObject(value = initialGoodsData.nds, included = initialGoodsData.ndsIncluding),
        )
    else
        GoodsCreateViewState()
) {

    /**
     * The defaults that read taxData only take effect when the state is built without those
     * arguments, since copy passes every current value. A first state built with TaxCustom(15,
     * false) gets custom text "15" and included false, while NoTax gives "1" and true.
     */
    data class GoodsCreateViewState(
        val nameTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
        val unit: GoodsUnit = GoodsUnit.CONVENTIONAL_UNIT,
        val priceTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
        val countTextFieldValue: TextFieldValue = TextFieldValue("1", TextRange(1)),
        val taxData: TaxData = TaxData.NoTax,
        val taxCustomTextFieldValue: TextFieldValue = TextFieldValue(
            text = if (taxData.value != null) taxData.value.toString() else "1",
            selection = TextRange(if (taxData.value != null) taxData.value.toString().length else 1)
        ),
        val taxCustomIncluded: Boolean = taxData.included ?: true,
    ) : BaseViewState {

        /**
         * Both parses are null-checked before use, so price or count text that fails to parse
         * leaves every total null.
         */
        private val price = DigitsUtil.amountStringToBigDecimal(priceTextFieldValue.text)
        private val count = DigitsUtil.amountStringToBigDecimal(countTextFieldValue.text)

        /**
         * Count "3" and price "100" give a total of 300; if either is null, so is the total.
         */
        private val totalPrice = if (price != null && count != null) count.multiply(price) else null
        /**
         * NoTax has a null value, so it has no calculator and the tax amount is null. A TaxCustom
         * whose text did not parse carries 0 and still gets a calculator.
         */
        val taxAmount = totalPrice?.let { taxData.getTaxCalculator(totalPrice)?.getTax() }
        /**
         * Tax is added on top only when included is exactly false. Included presets, NoTax (null
         * flag) and custom tax marked included all keep the plain total.
         */
        val totalPriceWithTax =
            if (taxData.included == false) totalPrice?.add(taxAmount) else totalPrice

        /**
         * Arguments are positional, so they follow the parameter order of GoodsDetailData. The raw
         * texts go in unchanged, the computed amounts go in as strings, and the tax percent and
         * flag come from taxData.
         */
        val resGoodsData = GoodsDetailData(
            nameTextFieldValue.text,
            unit,
            priceTextFieldValue.text,
            totalPriceWithTax.toString(),
            countTextFieldValue.text,
            taxAmount?.toString(),
            taxData.value,
            taxData.included
        )
        /**
         * Rebuilt from the custom inputs on every state. Text such as "12a" gives a null
         * customValue, which TaxCustom turns into a value of 0.
         */
        val taxCustom = TaxCustom(taxCustomTextFieldValue.text.toIntOrNull(), taxCustomIncluded)
        val showTaxCustomForm = taxData is TaxCustom

        /**
         * Blank text, or price or count text that fails to parse, disables the button.
         */
        val acceptButtonState =
            if (nameTextFieldValue.text.isBlank()
                || priceTextFieldValue.text.isBlank()
                || countTextFieldValue.text.isBlank()
                || totalPriceWithTax == null
                || (showTaxCustomForm && taxCustomTextFieldValue.text.isBlank()))
                /**
                 * The custom tax text only counts while the custom form is shown. A blank custom
                 * field does not block the button when a preset is selected.
                 */
                ButtonState.DISABLED
            else ButtonState.NORMAL
    }

    /**
     * There is one action per editable field, and onUpdateState handles each with a single copy.
     */
    sealed interface GoodsCreateAction : BaseAction {
        class UpdateName(val nameTextFieldValue: TextFieldValue) : GoodsCreateAction
        class UpdateUnit(val unit: GoodsUnit) : GoodsCreateAction
        class UpdatePrice(val priceTextFieldValue: TextFieldValue) : GoodsCreateAction
        class UpdateCount(val countTextFieldValue: TextFieldValue) : GoodsCreateAction
        class UpdateTaxCustomValue(val taxCustomTextFieldValue: TextFieldValue) : GoodsCreateAction
        class UpdateTaxCustomIncluded(val taxCustomIncluded: Boolean) : GoodsCreateAction
        class UpdateTax(val tax: TaxData) : GoodsCreateAction
    }

    /**
     * The when has a branch for every action of the sealed interface, so adding an action without
     * a branch here fails to compile.
     */
    override fun onUpdateState(viewAction: GoodsCreateAction) = when (viewAction) {
        is UpdateName -> this.state.copy(nameTextFieldValue = viewAction.nameTextFieldValue)
        is UpdateUnit -> this.state.copy(unit = viewAction.unit)
        is UpdatePrice -> this.state.copy(priceTextFieldValue = viewAction.priceTextFieldValue)
        is UpdateCount -> this.state.copy(countTextFieldValue = viewAction.countTextFieldValue)
        is UpdateTax -> this.state.copy(taxData = viewAction.tax)
        is UpdateTaxCustomIncluded -> this.state.copy(taxCustomIncluded = viewAction.taxCustomIncluded)
        is UpdateTaxCustomValue -> this.state.copy(taxCustomTextFieldValue = viewAction.taxCustomTextFieldValue)
    }

    fun onTextNameChanged(value: TextFieldValue) {
        this.sendAction(UpdateName(value))
    }

    fun selectGoodsUnit(unit: GoodsUnit) {
        this.sendAction(UpdateUnit(unit))
    }

    fun onTextPriceChanged(value: TextFieldValue) {
        this.sendAction(UpdatePrice(value))
    }

    fun onTextCountChanged(value: TextFieldValue) {
        this.sendAction(UpdateCount(value))
    }

    /**
     * The analytics check compares the chosen tax with state.taxCustom, which depends only on the
     * custom inputs and not on the selected tax.
     */
    fun onTaxChanged(data: TaxData) {
        this.sendAction(UpdateTax(data))
        sendTaxChangedAnalytics(data = data)
    }

    /**
     * After the flag is stored, a selected custom tax is replaced with the TaxCustom rebuilt from
     * the state, so totals follow the new flag. With a preset selected, the flag is only stored.
     */
    fun onTaxCustomIncludedChanged(included: Boolean) {
        this.sendAction(UpdateTaxCustomIncluded(included))
        if (state.taxData is TaxCustom) {
            this.sendAction(UpdateTax(state.taxCustom))
        }
    }

    /**
     * Same sequence as the included flag: store the text, then refresh a selected custom tax from
     * the state.
     */
    fun onTaxCustomValueChanged(value: TextFieldValue) {
        this.sendAction(UpdateTaxCustomValue(value))
        if (state.taxData is TaxCustom) {
            this.sendAction(UpdateTax(state.taxCustom))
        }
    }

    /**
     * TaxCustom is a data class, so the event fires when the chosen tax has the same percent and
     * flag as the current custom inputs. A preset object never equals a TaxCustom.
     */
    private fun sendTaxChangedAnalytics(data: TaxData) {
        if (data == state.taxCustom) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "Счет_Выставить счет_Добавление товара_Указать НДС вручную_клик"
                )
            )
        }
    }

    /**
     * A tax option as a percent and an included flag. Only NoTax leaves both null.
     */
    sealed class TaxData(
        val value: Int? = null,
        val included: Boolean? = null,
    ) {
        object NoTax : TaxData()

        object Tax10Included : TaxData(value = 10, included = true)
        object Tax10NotIncluded : TaxData(value = 10, included = false)
        object Tax18Included : TaxData(value = 18, included = true)
        object Tax18NotIncluded : TaxData(value = 18, included = false)
        object Tax20Included : TaxData(value = 20, included = true)
        object Tax20NotIncluded : TaxData(value = 20, included = false)

        /**
         * A null percent becomes 0 and a null flag becomes true in the base fields, while
         * customValue and customIncluded keep the nulls for equality.
         */
        data class TaxCustom(val customValue: Int?, val customIncluded: Boolean?) : TaxData(
            value = customValue ?: 0,
            included = customIncluded ?: true,
        )

        /**
         * Presets are grouped by their flag, so each group shares one string resource, and the
         * percent is passed as the format argument.
         */
        fun getTitle(context: Context) = when (this) {
            NoTax -> context.getString(
                R.string.bill_goods_create_tax_no,
                value
            )
            Tax10Included, Tax18Included, Tax20Included -> context.getString(
                R.string.bill_goods_create_tax_included,
                value
            )
            Tax10NotIncluded, Tax18NotIncluded, Tax20NotIncluded -> context.getString(
                R.string.bill_goods_create_tax_not_included,
                value
            )
            is TaxCustom -> context.getString(
                R.string.bill_goods_create_tax_custom,
                value
            )
        }

        /**
         * Returns null only when value is null. A true flag picks TaxInner, and false or null
         * picks TaxOver; for example, Tax20Included on a sum of 120 gives TaxInner(120, 20).
         */
        fun getTaxCalculator(sum: BigDecimal): TaxCalculator? {
            return value?.let {
                if (included == true) {
                    TaxInner(sum = sum, percent = it)
                } else {
                    TaxOver(sum = sum, percent = it)
                }
            }
        }

        companion object {
            /**
             * Presets match only on an exact percent and flag pair, so (20, true) gives
             * Tax20Included. (20, null) matches no preset and gives TaxCustom(20, null), whose
             * flag is true. A percent of 0 or null gives NoTax whatever the flag, and (15, false)
             * gives TaxCustom.
             */
            fun mapToTaxDataObject(value: Int?, included: Boolean?): TaxData {
                return when {
                    Tax10Included.let { it.value == value && it.included == included } -> Tax10Included
                    Tax10NotIncluded.let { it.value == value && it.included == included } -> Tax10NotIncluded
                    Tax18Included.let { it.value == value && it.included == included } -> Tax18Included
                    Tax18NotIncluded.let { it.value == value && it.included == included } -> Tax18NotIncluded
                    Tax20Included.let { it.value == value && it.included == included } -> Tax20Included
                    Tax20NotIncluded.let { it.value == value && it.included == included } -> Tax20NotIncluded
                    value == null || value == 0 -> NoTax
                    else -> TaxCustom(value, included)
                }
            }
        }
    }
}
