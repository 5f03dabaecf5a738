/*
 * Singleton function accepting a DateTag, which it ignores; each call just returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag

internal object FxControlsViewModelUiStateSuccessLambda11 : Function1<DateTag, Unit> {
    override fun invoke(p1: DateTag) = Unit
}
