/*
 * Singleton Boolean-consuming function that does nothing with its argument and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1

internal object FxControlsViewModelUiStateSuccessLambda2 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = Unit
}
