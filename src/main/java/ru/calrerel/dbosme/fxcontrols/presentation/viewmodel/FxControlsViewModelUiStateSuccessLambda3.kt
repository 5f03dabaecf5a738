/*
 * Singleton function taking a Contract; it does not read the contract, and invoke returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract

internal object FxControlsViewModelUiStateSuccessLambda3 : Function1<Contract, Unit> {
    override fun invoke(p1: Contract) = Unit
}
