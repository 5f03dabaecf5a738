/*
 * Singleton ContractScreenMode callback that ignores the passed mode; each call returns Unit and
 * has no side effects.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode

internal object FxControlsViewModelUiStateSuccessLambda25 : Function1<ContractScreenMode, Unit> {
    override fun invoke(p1: ContractScreenMode) = Unit
}
