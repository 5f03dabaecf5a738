/*
 * Shows amounts through the real-number transformation, with the currency symbol (rubles by
 * default) as the units after the number.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.AmountUtils

class AmountVisualTransformation(
    private val currency: CurrencyCode = CurrencyCode.RUBLE,
    private val pennyDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS
) : RealNumberVisualTransformation(currency.symbol, pennyDelimiters)
