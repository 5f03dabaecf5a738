/*
 * Singleton function taking a ContractType; it does not use the type, and invoke simply returns
 * Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType

internal object FxControlsViewModelUiStateSuccessLambda8 : Function1<ContractType, Unit> {
    override fun invoke(p1: ContractType) = Unit
}
