package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter

/**
 * Фильтр для поля "Назначение платежа".
 *
 * Проверяет, что в значении поля используются только печатные символы ASCII, русские буквы и знак №.
 */
internal class PurposeOfPaymentValueFilter : TextValueFilter {

    override fun filter(value: TextFieldValue): TextFieldValue? {
        // Returning null rejects the whole input. " " to "~" spans printable ASCII, and empty text
        // passes.
        return if (!Regex("^[ -~№ёЁа-яА-Я]*$").matches(value.text)) null else value
    }
}
