/*
 * Adapts TextFieldPayment to a field the user picks a value for. The String start value is wrapped
 * in a TextFieldValue, and validation and error handling are inherited unchanged. Drawing is
 * handed to SelectTextFieldPaymentRender, which gets the label, hint, transformation, click
 * callbacks and icon kept here.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * icon defaults to the framework info drawable and may be null.
 */
abstract class SelectTextFieldPayment(
    initialValue: String,
    @StringRes val labelStringRes: Int,
    @StringRes val hintStringRes: Int,
    validators: List<ValidatorPayment<String>>,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val onClick: (String) -> Unit,
    val onInfoIconClick: ((SelectTextFieldPayment) -> Unit)?,
    @DrawableRes val icon: Int? = R.drawable.ic_info_squircle_small
) : TextFieldPayment(
    initialValue = TextFieldValue(initialValue),
    validators = validators
) {

    @Composable
    override fun Render() {
        SelectTextFieldPaymentRender(this)
    }

}
