/*
 * Singleton no-argument callback; invoking it does nothing and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function0

internal object FxControlsViewModelUiStateErrorLambda1 : Function0<Unit> {
    override fun invoke() = Unit
}
