/*
 * Singleton no-argument function that performs no work and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function0

internal object FxControlsViewModelUiStateSuccessLambda6 : Function0<Unit> {
    override fun invoke() = Unit
}
