/*
 * Immutable UI state for the deposit-conditions step: the amount and term ranges, the typed
 * amount, the slider positions and the loading status of conditions. Display strings are computed
 * once at construction. The validity flags are getters that recheck the text against the ranges
 * and against the first loaded condition. Every input change therefore needs a new copy.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import java.math.BigDecimal
import kotlin.math.roundToInt
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class DepositCreateViewState(
    val amountActualRange: LongRange,
    val amountFloatRange: ClosedFloatingPointRange<Float>,
    val termRange: ClosedFloatingPointRange<Float>,
    val amountText: String = amountActualRange.first.toString(),
    val amountSlider: Float = amountFloatRange.start,
    val term: Float? = termRange.start,
    val depositConditions: DepositConditions = DepositConditions.Loading,
) : BaseViewState {
    companion object {
        private const val ONE_MILLION = 1_000_000L
        private const val TWO_ZEROES = ",00"
        private const val ZERO = "0"

        /**
         * Shows the maximum in millions with trailing zeros trimmed. For example, 5,500,000
         * becomes 5.5 before DigitsUtil formats it; a formatted "3,00" then loses ",00" to give
         * "3", and "5,50" loses one "0" to give "5,5".
         */
        private fun calculateMaxErrorAmount(amount: Long): String {
            // The division is done in Float, so only about seven significant digits survive the
            // conversion to string.
            val decimalNumber: BigDecimal = (amount / ONE_MILLION.toFloat()).toString()
                .toBigDecimal()
            var maxErrorAmount = DigitsUtil.formatWithoutSpace(decimalNumber)
            maxErrorAmount = when {
                maxErrorAmount.endsWith(TWO_ZEROES) -> maxErrorAmount.removeSuffix(TWO_ZEROES)
                maxErrorAmount.endsWith(ZERO) -> maxErrorAmount.removeSuffix(ZERO)
                else -> maxErrorAmount
            }
            return maxErrorAmount
        }
    }

    // для текста
    val minAmount: String = DigitsUtil.formatMoneyWithoutPenny(
        amountActualRange.first.toBigDecimal(),
    ).replace(" ", "\u00A0")
    /**
     * Plain spaces become non-breaking ones so the formatted sum cannot be split across lines.
     */
    val maxAmount: String = DigitsUtil.formatMoneyWithoutPenny(
        amountActualRange.last.toBigDecimal(),
    ).replace(" ", "\u00A0")
    val maxErrorAmount: String = calculateMaxErrorAmount(amountActualRange.last)
    /**
     * Term bounds are truncated toward zero, so a start of 3.7 gives 3.
     */
    val minTerm: Int = termRange.start.toInt()
    val maxTerm: Int = termRange.endInclusive.toInt()

    // слайдеры
    val textTerm: String = term?.roundToInt()?.toString() ?: emptyString()
    /**
     * When term is null the slider falls back to the range start, while textTerm stays empty.
     */
    val sliderTerm: Float = term ?: termRange.start

    /**
     * True only when conditions are loaded and the first one was computed for exactly the amount
     * and term text now shown. An empty list, or any edit made after loading, makes it false.
     */
    val areDepositConditionsUpToDate: Boolean
        get() {
            val depositCondition = (depositConditions as? DepositConditions.Loaded)
                ?.list
                ?.firstOrNull()
            return depositCondition != null &&
                    depositCondition.amountText == amountText &&
                    depositCondition.termText == textTerm
        }

    val amountHasError: Boolean
        get() {
            // Empty or unparseable text counts as 0, so only amounts above the maximum are
            // flagged; amounts below the minimum are not.
            val amount = amountText.toLongOrNull() ?: 0L
            return amount > amountActualRange.last
        }

    val isNextStepEnabled: Boolean
        get() {
            val amount = amountText.toLongOrNull()
            val term = textTerm.toFloatOrNull()

            // For example, with a range of 10000..5000000 an amountText of "9000" disables the
            // next step even with no error shown.
            return amount != null && amount in amountActualRange &&
                    term != null && term in termRange &&
                    areDepositConditionsUpToDate
        }

    val showContinueButton: Boolean
        get() {
            val depositConditions = depositConditions as? DepositConditions.Loaded

            // A loaded list is not enough; a condition must also be selected.
            return depositConditions?.selectedConditions != null &&
                    areDepositConditionsUpToDate
        }

    /**
     * Only non-network load errors show the snackbar; network errors set showNetworkScreen, so at
     * most one of the two flags is true.
     */
    val showErrorSnackBar: Boolean
        get() = depositConditions.let { it as? DepositConditions.LoadError }
            ?.let { !it.isNetwork }
            ?: false

    val showNetworkScreen: Boolean
        get() = depositConditions.let { it as? DepositConditions.LoadError }
            ?.isNetwork
            ?: false
}
