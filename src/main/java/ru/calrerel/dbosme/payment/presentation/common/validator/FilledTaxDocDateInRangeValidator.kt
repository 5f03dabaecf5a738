package ru.calrerel.dbosme.payment.presentation.common.validator

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R

/**
 * Валидатор поля даты налогового документа.
 * Возвращает ошибку, если дата заполнена полностью, но не в диапазоне [[minimumDate]..[maximumDate]].
 *
 * @property[minimumDate] минимальная допустимая дата.
 * По умолчанию - 01.01.1970.
 * @property[maximumDate] максимальная допустимая дата.
 * По умолчанию - "сегодняшняя дата".
 */
internal class FilledTaxDocDateInRangeValidator(
    private val resourceProvider: ResourceProvider,
    private val minimumDate: () -> Date = { defaultMinimumDate },
    private val maximumDate: () -> Date = { Date() }
) : ValidatorPayment<SingleDate> {

    // The bounds are re-evaluated on every read, so the default maximum shows the current day when
    // the message is built.
    override val message: String
        get() {
            val minimumFormattedDate = DateUtil.formatDate(minimumDate().time)
            val maximumFormattedDate = DateUtil.formatDate(maximumDate().time)

            return resourceProvider.getString(
                R.string.payment_field_tax_document_date_not_in_range,
                minimumFormattedDate,
                maximumFormattedDate
            )
        }

    override fun validate(value: SingleDate): Boolean {
        // Any state other than Filled passes here, including partial input.
        return if (value is SingleDate.Filled) {
            val selectedDate = value.date
            // The bounds are fetched per call, so the default maximum moves with the clock.
            val min = minimumDate()
            val max = maximumDate()
            // A Filled state with a null date fails. Both bounds are inclusive. If min is after
            // max, the range is empty and every date fails.
            selectedDate != null && selectedDate in (min..max)
        } else true
    }

    // The default minimum is computed once, in the device zone current at first use. It is
    // midnight local time, not the UTC epoch instant.
    companion object {
        /**
         * Дата 01.01.1970, из которой строится [defaultMinimumDate].
         */
        private val defaultMinimumLocalDate: LocalDate = LocalDate.of(1970, 1, 1)

        /**
         * Значение по умолчанию для [minimumDate]. Определяется как 01.01.1970 в стандартной временной зоне устройства.
         */
        private val defaultMinimumDate: Date =
            Date.from(defaultMinimumLocalDate.atStartOfDay(ZoneId.systemDefault()).toInstant())

        /**
         * Минимальная граница календарного года.
         */
        val MINIMUM_OF_CALENDAR_YEAR: Int = defaultMinimumLocalDate.year
    }
}
