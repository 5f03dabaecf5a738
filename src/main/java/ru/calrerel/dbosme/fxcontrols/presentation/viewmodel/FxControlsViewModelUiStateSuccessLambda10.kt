/*
 * Singleton one-argument function taking an Info; it ignores the argument and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.Info

internal object FxControlsViewModelUiStateSuccessLambda10 : Function1<Info, Unit> {
    override fun invoke(p1: Info) = Unit
}
