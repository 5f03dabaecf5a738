/*
 * Adds company-payment helpers to BasePaymentCreatorViewModel with PaymentType.COMPANY: tax
 * computation, payment purpose length and assembly through DestinationFactory, and the total
 * amount. Inputs arrive as formatted strings or binding ObservableFields. They are stripped with
 * DigitsUtil.deleteFormat, parsed to BigDecimal and written back formatted, with CurrencyUtils
 * attaching the currency. calcTaxValue is the shared core used by getTaxFormatted and
 * obtainTaxValue.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.api.presentation.utils.TaxCalculatorFactory
import ru.calrerel.dbosme.paymentcreate.presentation.base.BasePaymentCreatorViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory

internal class PaymentDetailsCompanyViewModel(
    accountCacheHelper: AccountCacheHelper,
    private val destinationFactory: DestinationFactory,
    private val analyticsSender: IAnalyticsSender
) : BasePaymentCreatorViewModel(accountCacheHelper, PaymentType.COMPANY) {

    /**
     * Runs the calculator for the chosen tax type over the unformatted payment. When the factory
     * returns no calculator, the tax is zero. Text that is not a number after stripping makes
     * toBigDecimal throw.
     */
    fun calcTaxValue(taxType: TaxType, inputPayment: String): BigDecimal {
        val taxCalculator =
            TaxCalculatorFactory.createTaxCalculator(taxType, DigitsUtil.deleteFormat(inputPayment).toBigDecimal())
        return taxCalculator?.getTax() ?: BigDecimal(0)
    }

    fun destinationSelectMaxValue(destination: String): Int{
        // Removes three kinds of fragment and counts what is left: a phrase from "Выплата" to
        // "ндов", a phrase from "НДС" to "ается", and a trailing "в том ... НДС" clause with its
        // number. For "Оплата, НДС не облагается" the second group takes ", НДС не облагается", so
        // 6 is returned.
        val regex = Regex("(\\.?\\s?Выплата.*ндов)|((,\\s)?НДС.*ается)|((,\\sв)?В?\\s?том[А-яA-z\\s]*НДС\\s*[\\d,.\\s]*.$)")
        return destination.replace(regex, "").length
    }

    fun getTaxFormatted(taxType: TaxType, inputPayment: String, currencyCode: String): String =
        CurrencyUtils.combineWithCurrency(currencyCode, calcTaxValue(taxType, inputPayment))

    fun obtainDestination(destinationPattern: ObservableField<String>,
                                  selectedTaxType: TaxType,
                                  inputTax: String?,
                                  inputPayment: String,
                                  paymentCurrency: String?,
                                  dividendsState: DividendsState) =
        destinationFactory.obtainDestination(destinationPattern, selectedTaxType, inputTax, inputPayment, paymentCurrency, dividendsState)

    /**
     * For the four types whose tax is added on top, the total is payment plus tax, so a payment of
     * 1000 with a tax of 200 gives 1200. Every other type, null included, shows the payment alone.
     * The result is written into resultAmount, not returned.
     */
    fun obtainResultAmount (inputTax: ObservableField<String>?, selectedTaxType: TaxType?, inputPayment: ObservableField<String>, resultAmount: ObservableField<String>, paymentCurrency: String) {
        when (selectedTaxType) {
            TaxType.TEN_OVER, TaxType.EIGHTEEN_OVER, TaxType.TWENTY_OVER, TaxType.TAX_MANUAL_OVER -> {
                val summ = DigitsUtil.deleteFormat(inputPayment.get()).toBigDecimal().plus(DigitsUtil.deleteFormat(inputTax?.get()).toBigDecimal())
                resultAmount.set(CurrencyUtils.combineWithCurrency(paymentCurrency, summ))
            } else -> {
                val summ = DigitsUtil.deleteFormat(inputPayment.get()).toBigDecimal()
                resultAmount.set(CurrencyUtils.combineWithCurrency(paymentCurrency, summ))
                }
        }
    }

    fun obtainTaxValue(inputTax: ObservableField<String>?, selectedTaxType: TaxType, inputPayment: String) {
        // A manual type with no typed tax gives null, which clears the field. A manual type with
        // text reformats what the user typed. Other types compute the tax from the payment. If
        // inputTax is null, nothing is stored.
        val taxValue = if (selectedTaxType.isManual && (inputTax?.get()==null || inputTax.get()?.isEmpty() == true)) null else {
            if (selectedTaxType.isManual) DigitsUtil.deleteFormat(inputTax?.get()).toBigDecimal() else calcTaxValue(
                selectedTaxType, inputPayment)
        }
        inputTax?.set(taxValue?.let { DigitsUtil.formatMoney(it) })
    }

    fun sendDividendsAnalyticMetrics() {
        // The event is launched in viewModelScope, and the catch keeps any analytics error from
        // reaching that scope.
        viewModelScope.launch {
            try {
                analyticsSender.sendEventMetrics(
                    eventCategory = EventCategory.DIVIDENDS,
                    eventAction = EventAction.SWITCH,
                    eventActionElement = EventActionElement.SWITCHER,
                    eventLabel = "dividendy",
                    eventContent = EventContent.PAYMENT_DETAILS,
                    eventContext = null,
                    productName = "schet",
                    actionGroup = EventActionGroup.INTERACTIONS
                )
            } catch (t: Throwable){
                // analytics failures are ignored
            }

        }
    }
}
