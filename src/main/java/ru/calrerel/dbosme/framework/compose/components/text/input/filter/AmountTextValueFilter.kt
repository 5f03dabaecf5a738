package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import java.math.BigDecimal
import ru.calrerel.dbosme.framework.utils.AmountUtils

/**
 * Фильтр для ввода суммы. Для произвольных дробных чисел лучше использовать [RealNumberTextValueFilter].
 *
 * @param withPenny допускать ли ввод дробной части (копейки)
 * @param integerMaxLength лимит целой части
 * @param maxValue максимальное значение (большее значение заменяется на него)
 * @param minValue минимальное значение (меньшее значение заменяется на него)
 * @param pennyDelimiters допустимые разделители дробной части
 * @param primaryPennyDelimiter основной разделитель для дробной части (чтобы скорректировать ввод)
 */
class AmountTextValueFilter(
    withPenny: Boolean = true,
    integerMaxLength: Int? = null,
    private val maxValue: BigDecimal? = null, // по умолчанию не ограничен
    private val minValue: BigDecimal? = null,
    private val pennyDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS,
    private val primaryPennyDelimiter: Char? = ','
) : RealNumberTextValueFilter(
    withFractional = withPenny,
    integerMaxLength = integerMaxLength,
    fractionalMaxLength = 2,
    maxValue = maxValue,
    minValue = minValue,
    fractionalDelimiters = pennyDelimiters,
    primaryFractionalDelimiter = primaryPennyDelimiter,
)
