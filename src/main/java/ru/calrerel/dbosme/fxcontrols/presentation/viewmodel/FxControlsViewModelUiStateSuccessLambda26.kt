/*
 * Singleton zero-argument function; calling it does nothing and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function0

internal object FxControlsViewModelUiStateSuccessLambda26 : Function0<Unit> {
    override fun invoke() = Unit
}
