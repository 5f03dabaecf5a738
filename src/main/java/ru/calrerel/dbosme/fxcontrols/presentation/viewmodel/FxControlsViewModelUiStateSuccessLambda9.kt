package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1

/**
 * The TextFieldValue argument goes unused; each invocation returns Unit with no effect.
 */
internal object FxControlsViewModelUiStateSuccessLambda9 : Function1<TextFieldValue, Unit> {
    override fun invoke(p1: TextFieldValue) = Unit
}
