package ru.calrerel.dbosme.framework.compose.components.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Строковое значение даты, которое может быть валидным/не валидным, пустым/частично заполненным.
 *
 * Состояние [Partial] соответствует заполненной хотя бы одним символом форме ввода,
 * но не всей дате.
 *
 * Следующие выражения всегда верны для любой даты [date]
 * 1) `filled = date is Partial || date is Filled`
 * 2) `filled || empty = true`
 * 3) `filled && empty = false`
 * 4) `valid && filled => Filled`
 */
sealed interface SingleDate {

    val digitsOnly: String
    val isValid: Boolean

    object Empty : SingleDate {
        override val digitsOnly = emptyString()
        override val isValid: Boolean = true
    }

    /**
     * [Partial] должен быть не пустым, но может быть не валидным
     */
    data class Partial(val dateString: String) : SingleDate {
        /**
         * Drops delimiters, so "12.0" gives "120".
         */
        override val digitsOnly = dateString.filter(Char::isDigit)
        /**
         * A partial date is never valid, whatever its characters.
         */
        override val isValid: Boolean = false
    }

    /**
     * [Filled] должен быть не пустым; валидность проверяется по формату `dd.MM.yyyy`
     */
    data class Filled(val dateString: String) : SingleDate {

        /**
         * Must stay declared before date: properties initialise in order, and a later isValid
         * would still read false here. With isLenient off, "31.02.2024" throws ParseException and
         * gives false instead of rolling into March.
         */
        override val isValid: Boolean = try {
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).run {
                isLenient = false
                parse(dateString)
            }
            true
        } catch (e: ParseException) {
            false
        }

        /**
         * Validity then depends on DateUtil.formatDate output matching dd.MM.yyyy.
         */
        constructor(msSince1970: Long) : this(DateUtil.formatDate(msSince1970))

        /**
         * date, time and formattedDateString are all null whenever isValid is false.
         */
        val date: Date? = if (isValid) DateUtil.parseDate(dateString) else null
        val time: Long? = date?.time
        val formattedDateString = time?.let { DateUtil.formatDate(it) }

        override val digitsOnly = dateString.filter(Char::isDigit)
    }
}
