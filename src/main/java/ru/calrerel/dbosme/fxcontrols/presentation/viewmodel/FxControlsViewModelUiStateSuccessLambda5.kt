/*
 * Singleton function of one Contract whose invoke ignores the contract and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract

internal object FxControlsViewModelUiStateSuccessLambda5 : Function1<Contract, Unit> {
    override fun invoke(p1: Contract) = Unit
}
