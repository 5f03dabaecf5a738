package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.text.input.RealNumberInputHelper
import ru.calrerel.dbosme.framework.utils.AmountUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.toRegex

/**
 * Фильтр для ввода числа (целого или с дробной частью).
 *
 * @param withFractional допускать ли ввод дробной части
 * @param isTrimStartZero убирать ли нули в начале
 * @param integerMaxLength лимит целой части
 * @param fractionalMaxLength лимит дробной части
 * @param maxValue максимальное значение (большее значение заменяется на него)
 * @param minValue минимальное значение (меньшее значение заменяется на него)
 * @param fractionalDelimiters допустимые разделители дробной части
 * @param primaryFractionalDelimiter основной разделитель для дробной части (чтобы скорректировать ввод)
 */
open class RealNumberTextValueFilter(
    withFractional: Boolean = true,
    isTrimStartZero: Boolean = true,
    integerMaxLength: Int? = null,
    fractionalMaxLength: Int? = null,
    private val maxValue: BigDecimal? = null, // по умолчанию не ограничен
    private val minValue: BigDecimal? = null,
    private val fractionalDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS,
    private val primaryFractionalDelimiter: Char? = ','
) : TextValueFilter {

    private val amountRegex: Regex

    private val helper: RealNumberInputHelper = RealNumberInputHelper(
        fractionalDelimiters,
        primaryFractionalDelimiter,
        isTrimStartZero
    )

    /**
     * The pattern has the form \d{0,N}(delimiter\d{0,M})?. A null or non-positive N or M means no
     * limit. With no delimiters or withFractional false, only digits are allowed.
     */
    init {
        val regexBuilder = StringBuilder()
        regexBuilder.append("\\d")
        if (integerMaxLength != null && integerMaxLength > 0) {
            regexBuilder.append("{0,$integerMaxLength}")
        } else {
            regexBuilder.append("*")
        }

        if (withFractional && fractionalDelimiters.isNotEmpty()) {
            val delimiterRegex = fractionalDelimiters.toRegex().pattern
            regexBuilder.append("($delimiterRegex\\d")
            if (fractionalMaxLength != null && fractionalMaxLength > 0) {
                regexBuilder.append("{0,$fractionalMaxLength}")
            } else {
                regexBuilder.append("*")
            }
            regexBuilder.append(")?")
        }

        amountRegex = Regex(regexBuilder.toString())
    }

    override fun filter(value: TextFieldValue): TextFieldValue? {
        // пустое значение пропускается без изменений
        if (value.text.isEmpty()) {
            return value
        }
        // The whole text must match the pattern. Partial matches fall through to null.
        if (value.text.matches(amountRegex)) {
            // The text is corrected before parsing, so leading zeros are gone and the delimiter is
            // the primary one.
            var resultValue: TextFieldValue? = helper.correct(value) ?: value
            // The primary delimiter is added to the parse set because the corrected text uses it.
            var numberValue = DigitsUtil.amountStringToBigDecimal(
                resultValue!!.text,
                primaryFractionalDelimiter?.let { fractionalDelimiters + it } ?: fractionalDelimiters
            )

            // Text that matches but cannot be parsed is rejected with null.
            if (numberValue != null) {

                // возврат из фильтра окружения с обновленным текстом с учетом ограничения либо по минимальному, либо по максимальному значению
                if (minValue != null && numberValue < minValue) {
                    val minValueString = minValue.toString()
                    resultValue = helper.correct(value.copy(text = minValueString, selection = TextRange(minValueString.length)))
                }
                if (maxValue != null && numberValue > maxValue) {
                    val maxValueString = maxValue.toString()
                    resultValue = helper.correct(value.copy(text = maxValueString, selection = TextRange(maxValueString.length)))
                }

                return resultValue
            }
        }

        return null
    }
}
