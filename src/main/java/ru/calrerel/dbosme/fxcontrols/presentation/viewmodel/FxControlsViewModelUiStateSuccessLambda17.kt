/*
 * Singleton function of one Boolean that discards the value and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1

internal object FxControlsViewModelUiStateSuccessLambda17 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = Unit
}
