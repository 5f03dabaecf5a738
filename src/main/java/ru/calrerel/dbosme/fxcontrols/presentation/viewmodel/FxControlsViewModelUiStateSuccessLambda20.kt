/*
 * Singleton zero-argument function; each invocation does nothing and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function0

internal object FxControlsViewModelUiStateSuccessLambda20 : Function0<Unit> {
    override fun invoke() = Unit
}
