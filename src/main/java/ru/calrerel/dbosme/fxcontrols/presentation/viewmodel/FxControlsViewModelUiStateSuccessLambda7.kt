/*
 * Singleton function accepting a Boolean; it ignores the flag and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1

internal object FxControlsViewModelUiStateSuccessLambda7 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = Unit
}
