/*
 * Singleton two-argument function over a SingleDate and a DateTag; it discards both arguments, and
 * invoke returns Unit with no side effect.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function2
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag

internal object FxControlsViewModelUiStateSuccessLambda12 : Function2<SingleDate, DateTag, Unit> {
    override fun invoke(
        p1: SingleDate,
        p2: DateTag,
    ) = Unit
}
