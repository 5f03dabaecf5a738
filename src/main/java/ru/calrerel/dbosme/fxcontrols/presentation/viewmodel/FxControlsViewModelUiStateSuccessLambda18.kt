package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import androidx.compose.ui.text.input.n0
import kotlin.jvm.functions.Function1

/**
 * Receives an n0 value and discards it; every invocation returns Unit.
 */
internal object FxControlsViewModelUiStateSuccessLambda18 : Function1<n0, Unit> {
    override fun invoke(p1: n0) = Unit
}
