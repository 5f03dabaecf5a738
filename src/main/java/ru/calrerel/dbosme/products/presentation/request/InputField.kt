/*
 * Holds each editable field of a product request form as Compose state: the current text, an error
 * string resource, a flag for showing the error, and a focus requester. Every change, including
 * the initial value passed from init, goes through onValueChanged. That method hides the error,
 * filters the input, stores it and recomputes the error. Subclasses override filterInput and
 * getErrorStringRes to add rules on top of the base empty check. showError is only ever set to
 * false here, so the error becomes visible only when other code sets it to true.
 */
package ru.calrerel.dbosme.products.presentation.request

import android.text.TextUtils
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import java.util.regex.Pattern
import kotlin.math.abs
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.PrefixVisualTransformation
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.R

sealed class InputField(
    initialValue: String,
    @StringRes val labelStringRes: Int,
    val keyboardType: KeyboardType,
    val visualTransformation: VisualTransformation?
) {
    /**
     * These state holders must be declared above the init block. Kotlin runs initializers in
     * declaration order, and onValueChanged writes to all three holders. Phone.filterInput also
     * reads currentValue during construction.
     */
    val currentValue: MutableState<String> = mutableStateOf(emptyString())
    val errorStringRes: MutableState<Int?> = mutableStateOf(null)
    val showError: MutableState<Boolean> = mutableStateOf(false)
    val focusRequester = FocusRequester()


    /**
     * Runs during the superclass constructor, so subclass overrides are already called at this
     * point. That works only because those overrides use nothing but the state declared above and
     * const values.
     */
    init {
        onValueChanged(initialValue)
    }

    fun onValueChanged(value: String) {
        // The error is hidden on every edit, but errorStringRes is still recomputed. The field
        // stays valid or invalid even while no error is shown.
        showError.value = false
        val filtered = filterInput(value)
        currentValue.value = filtered
        errorStringRes.value = getErrorStringRes(filtered)
    }

    @StringRes
    open fun getErrorStringRes(input: String): Int? {
        return if (input.isEmpty()) R.string.products_field_error_empty else null
    }

    open fun filterInput(input: String): String {
        return input
    }

    class Name(initialValue: String) : InputField(
        initialValue,
        R.string.products_name_hint,
        KeyboardType.Text,
        null
    )

    class Phone(initialValue: String) : InputField(
        initialValue,
        R.string.products_phone_hint,
        KeyboardType.Phone,
        PrefixVisualTransformation("+7")
    ) {
        override fun filterInput(input: String): String {
            // The flag is true when the text changed by more than one character in a single step.
            // For example, when the prefilled value arrives, currentValue is "" and the input is
            // ten digits, so the difference is 10 and 10 > 1.
            val ignoreCorrection = abs(currentValue.value.length - input.length) > 1
            return DigitsUtil.formatPhoneNumber(input, ignoreCorrection)
        }

        /**
         * The value must be exactly ten digits. The "+7" is only a visual prefix. An empty value
         * gives the empty error, "12345" gives the invalid error, and "1234567890" gives null.
         */
        override fun getErrorStringRes(input: String): Int? {
            return super.getErrorStringRes(input) ?: let {
                if (!Pattern.compile("^[0-9]{10}$").matcher(input).matches()) {
                    R.string.products_phone_error_invalid
                } else null
            }
        }
    }

    class Email(initialValue: String) : InputField(
        initialValue,
        R.string.products_mail_hint,
        KeyboardType.Email,
        null
    ) {
        override fun getErrorStringRes(input: String): Int? {
            return super.getErrorStringRes(input) ?: let {
                if (!Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
                    return R.string.products_email_error_invalid
                } else null
            }
        }
    }

    /**
     * Area, Cards, Terminal and Turnover always start empty, so each one starts with the empty
     * error already set.
     */
    class Area() : InputField(
        emptyString(),
        R.string.products_business_ares_hint,
        KeyboardType.Text,
        null
    ) {
        override fun getErrorStringRes(input: String): Int? {
            return super.getErrorStringRes(input) ?: let {
                // Accepts only Cyrillic letters (including ё and ë), the listed punctuation and
                // spaces. Any Latin letter or digit fails the check.
                val pattern = "^[а-яА-ЯёЁëË.,();: ]+\$"
                if (!Pattern.matches(pattern, input)) {
                    return R.string.products_field_error_generic
                } else null
            }
        }
    }

    class Cards() : InputField(
        emptyString(),
        R.string.products_card_count_hint,
        KeyboardType.Number,
        null
    ) {
        override fun getErrorStringRes(input: String): Int? {
            return super.getErrorStringRes(input) ?: let {
                if (!TextUtils.isDigitsOnly(input)) {
                    R.string.products_field_error_generic
                } else if ((input.toIntOrNull() ?: Int.MAX_VALUE) < MIN_CARDS_COUNT) {
                    R.string.products_card_count_error_invalid
                } else null
            }
        }

        companion object {
            private const val MIN_CARDS_COUNT = 5
        }
    }

    class Terminal() : InputField(
        emptyString(),
        R.string.products_terminal_count_hint,
        KeyboardType.Number,
        null
    ) {
        override fun getErrorStringRes(input: String): Int? {
            return super.getErrorStringRes(input) ?: let {
                // Allows at most five digits, up to 99999, and sets no minimum.
                if (!TextUtils.isDigitsOnly(input) || input.length > MAX_LENGTH) {
                    R.string.products_field_error_generic
                } else null
            }
        }

        companion object {
            private const val MAX_LENGTH = 5
        }
    }

    class Turnover() : InputField(
        emptyString(),
        R.string.products_monthly_turnover_hint,
        KeyboardType.Number,
        AmountVisualTransformation()
    ) {
        override fun getErrorStringRes(input: String): Int? {
            return super.getErrorStringRes(input) ?: let {
                if (!TextUtils.isDigitsOnly(input)) {
                    R.string.products_field_error_generic
                } else if ((input.toIntOrNull() ?: Int.MAX_VALUE) < MIN_TURNOVER) {
                    R.string.products_turnover_error_invalid
                } else null
            }
        }

        companion object {
            private const val MIN_TURNOVER = 500000
        }
    }
}
