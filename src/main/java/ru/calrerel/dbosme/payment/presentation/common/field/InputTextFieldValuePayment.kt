/*
 * Builds the common text-input payment field on TextFieldPayment. The constructor keeps the
 * display, keyboard, filter, icon and callback settings as properties, passes the value,
 * validators, helper and required flag to the base, and copies the enabled flag into the base's
 * state. Each value change goes through the base handler and then to the optional listener.
 * Loading is its own Compose state, and drawing is handed to a shared composable.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.FocusChangeTextValueTransformation
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Поле ввода текста.
 * labelStringRes и hintStringRes - ресурсы текста лейбла и подсказки, keyboardType - тип клавиатуры,
 * visualTransformation - внешний вид вводимых символов, focusChangeTransformation - форматирование значения при смене фокуса,
 * valueFilter - фильтр вводимого значения, icon и onIconClick - иконка поля и обработчик нажатия на нее.
 */
abstract class InputTextFieldValuePayment(
    initialValue: TextFieldValue,
    val labelStringRes: Int,
    val hintStringRes: Int,
    val keyboardType: KeyboardType,
    val imeAction: ImeAction = ImeAction.Next,
    validators: List<ValidatorPayment<String>>,
    val visualTransformation: VisualTransformation? = VisualTransformation.None,
    val focusChangeTransformation: FocusChangeTextValueTransformation? = null,
    val valueFilter: TextValueFilter? = null,
    val onIconClick: ((InputTextFieldValuePayment) -> Unit)? = null,
    val icon: Int? = null,
    helperValue: TextFieldPayment.HelperValue = TextFieldPayment.HelperValue.None,
    required: Boolean = false,
    loading: Boolean = false,
    val maxLength: Int? = null,
    val onValueChange: ((TextFieldValue) -> Unit)? = null,
    val allowNext: Boolean = false,
    isEnabled: Boolean = true,
) : TextFieldPayment(initialValue, validators, helperValue, required) {

    /**
     * Writes through super so the base class's own state is set. A plain isEnabled here would call
     * a subclass override, such as the one in PayerInnField, before that subclass's field is
     * initialized.
     */
    init {
        super.isEnabled.value = isEnabled
    }

    /**
     * Base handling runs first, then the listener, if one was given, gets the same value.
     */
    override fun onValueChanged(value: TextFieldValue) {
        super.onValueChanged(value)
        onValueChange?.invoke(value)
    }

    val isLoading = mutableStateOf(loading)

    @Composable
    override fun Render() {
        BaseInputTextFieldRender(this)
    }
}
