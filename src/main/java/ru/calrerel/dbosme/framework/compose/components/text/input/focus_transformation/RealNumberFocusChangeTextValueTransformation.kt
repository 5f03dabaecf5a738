/*
 * On losing focus, tidies a real-number field in this order: strip a trailing fractional
 * delimiter, parse, clamp into the bounds, reformat to a fixed fractional length if one is set,
 * then apply the helper's correction. While focused it leaves the value alone.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import java.text.DecimalFormat
import ru.calrerel.dbosme.framework.compose.components.text.input.RealNumberInputHelper
import ru.calrerel.dbosme.framework.utils.AmountUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil

open class RealNumberFocusChangeTextValueTransformation(
    private val maxValue: BigDecimal? = null,
    private val minValue: BigDecimal? = null,
    private val fractionalMaxLength: Int? = null,
    private val fractionalDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS,
    private val primaryFractionalDelimiter: Char? = ','
) : FocusChangeTextValueTransformation {
    private val helper = RealNumberInputHelper(
        fractionalDelimiters = fractionalDelimiters,
        primaryFractionalDelimiter = primaryFractionalDelimiter
    )

    override fun transform(value: TextFieldValue, isFocused: Boolean): TextFieldValue? {
        var result = value
        if (isFocused.not()) {
            // remove a trailing fractional delimiter from the amount value
            fractionalDelimiters.forEach {
                if (result.text.contains(it)) {
                    // Copies from value so the original selection is kept, while the text carries
                    // over from earlier passes.
                    result = value.copy(text = result.text.removeSuffix(it.toString()))
                }
            }

            // correct amount after focus change to make amount logical
            DigitsUtil.amountStringToBigDecimal(result.text)?.let { amount ->
                var correctedValue = amount
                // Min is applied before max, so with min 10, max 5 and amount 3 the value becomes
                // 10 and then 5.
                if (minValue != null || maxValue != null) {
                    minValue?.let {
                        if (correctedValue < it) correctedValue = it
                    }
                    maxValue?.let {
                        if (correctedValue > it) correctedValue = it
                    }
                }
                var newText = correctedValue.toString()
                // With 2 digits the pattern is "#0.00", so 7 becomes 7 with two zero decimals; a
                // comma in the output is swapped for the primary delimiter, else the first listed
                // one.
                fractionalMaxLength?.let {
                    newText = DecimalFormat("#0." + "0".repeat(it))
                        .format(correctedValue)
                        .replace(
                            ',',
                            primaryFractionalDelimiter
                                ?: fractionalDelimiters.getOrNull(0)
                                ?: ','
                        )
                }
                result = value.copy(text = newText)
            }

            // Runs even when parsing failed, so unparsable text still gets the helper's
            // correction.
            helper.correct(result)?.let {
                result = it
            }
        }
        // Equality covers text and selection, so null means the pass changed nothing.
        return if (result != value) result
        else null
    }
}
