/*
 * Reuses the KPP field setup with no validators, icon or info handler, and an enabled state that
 * starts false.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * КПП плательщика
 */
class PayerKppField(
    initialValue: TextFieldValue,
) : PayeeKppField(
    initialValue = initialValue,
    validators = emptyList(),
    onInfoIconClick = null,
    icon = null,
) {

    override val isEnabled = mutableStateOf(false)
}
