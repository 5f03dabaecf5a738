/*
 * Bundles the string resources and input-handling pieces a search field needs into one immutable
 * value, with two presets. Default keeps every resource default and sets only keyboard options.
 * Amount swaps in amount-specific hint and empty-state strings, a visual transformation, a value
 * filter and a focus-change transformation, and builds its keyboard options from Default's. Amount
 * reads Default while the companion initializes, so Default must stay declared first.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.FocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation

/**
 * The nullable label, hint, filter and focus transformation let a caller leave those parts out,
 * while the search hint and empty title always have a resource.
 */
data class SearchFieldConfig(
    @StringRes
    val inputLabelResId: Int? = null,
    @StringRes
    val inputHintResId: Int? = R.string.framework_search_input_hint,
    @StringRes
    val searchHintResId: Int = R.string.framework_search_hint,
    @StringRes
    val searchEmptyTitleResId: Int = R.string.framework_payments_empty_title,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val valueFilter: TextValueFilter? = null,
    val focusChangeTransformation: FocusChangeTextValueTransformation? = null,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    companion object {
        /**
         * Passed to the amount filter as its integerMaxLength, so it affects only the Amount
         * preset.
         */
        private const val AMOUNT_INT_MAX_LENGTH = 10

        /**
         * Turns autocorrect off and uses a text keyboard with a Done action; all other fields keep
         * their constructor defaults.
         */
        val Default = SearchFieldConfig(
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            )
        )

        val Amount: SearchFieldConfig = SearchFieldConfig(
            searchHintResId = R.string.framework_search_payment_amount_hint,
            searchEmptyTitleResId = R.string.framework_search_empty,
            visualTransformation = AmountVisualTransformation(),
            valueFilter = AmountTextValueFilter(integerMaxLength = AMOUNT_INT_MAX_LENGTH),
            focusChangeTransformation = AmountFocusChangeTextValueTransformation(),
            // Same options as the default search field, only the keyboard type differs
            keyboardOptions = Default.keyboardOptions.copy(
                keyboardType = KeyboardType.Number
            ),
        )
    }
}
