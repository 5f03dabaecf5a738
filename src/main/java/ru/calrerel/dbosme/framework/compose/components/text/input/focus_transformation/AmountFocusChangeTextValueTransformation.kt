/*
 * Preset of the real-number focus transformation for money amounts: it defaults to two fractional
 * digits and passes the penny delimiters and the primary delimiter (comma by default) straight to
 * the parent.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation

import java.math.BigDecimal
import ru.calrerel.dbosme.framework.utils.AmountUtils

class AmountFocusChangeTextValueTransformation(
    private val maxValue: BigDecimal? = null,
    private val minValue: BigDecimal? = null,
    private val fractionalMaxLength: Int = 2,
    private val pennyDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS,
    private val primaryPennyDelimiter: Char? = ','
) : RealNumberFocusChangeTextValueTransformation(
    maxValue = maxValue,
    minValue = minValue,
    fractionalMaxLength = fractionalMaxLength,
    fractionalDelimiters = pennyDelimiters,
    primaryFractionalDelimiter = primaryPennyDelimiter
)
