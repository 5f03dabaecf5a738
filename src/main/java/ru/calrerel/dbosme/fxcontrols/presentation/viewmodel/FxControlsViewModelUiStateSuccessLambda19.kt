/*
 * Singleton function taking a String; invoking it has no effect beyond returning Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1

internal object FxControlsViewModelUiStateSuccessLambda19 : Function1<String, Unit> {
    override fun invoke(p1: String) = Unit
}
