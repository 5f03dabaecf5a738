/*
 * Singleton function of a SelectDropdownType; it ignores the value, so invoking it changes no
 * state and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.SelectDropdownType

internal object FxControlsViewModelUiStateSuccessLambda21 : Function1<SelectDropdownType, Unit> {
    override fun invoke(p1: SelectDropdownType) = Unit
}
