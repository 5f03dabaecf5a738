/*
 * Singleton Contract callback that discards its argument; each invocation returns Unit with no
 * effect.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract

internal object FxControlsViewModelUiStateSuccessLambda4 : Function1<Contract, Unit> {
    override fun invoke(p1: Contract) = Unit
}
