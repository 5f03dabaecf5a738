package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1

/**
 * Receives an TextFieldValue value and discards it; every invocation returns Unit.
 */
internal object FxControlsViewModelUiStateSuccessLambda18 : Function1<TextFieldValue, Unit> {
    override fun invoke(p1: TextFieldValue) = Unit
}
