package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1

/**
 * The TextFieldValue argument is ignored; this callback performs no work when invoked.
 */
internal object FxControlsViewModelUiStateSuccessLambda14 : Function1<TextFieldValue, Unit> {
    override fun invoke(p1: TextFieldValue) = Unit
}
