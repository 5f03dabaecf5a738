/*
 * Singleton function taking a ContractScreenMode; it discards the mode and returns Unit without
 * touching any state.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode

internal object FxControlsViewModelUiStateSuccessLambda24 : Function1<ContractScreenMode, Unit> {
    override fun invoke(p1: ContractScreenMode) = Unit
}
