package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import androidx.compose.ui.text.input.n0
import kotlin.jvm.functions.Function1

/**
 * The n0 argument is ignored; this callback performs no work when invoked.
 */
internal object FxControlsViewModelUiStateSuccessLambda14 : Function1<n0, Unit> {
    override fun invoke(p1: n0) = Unit
}
