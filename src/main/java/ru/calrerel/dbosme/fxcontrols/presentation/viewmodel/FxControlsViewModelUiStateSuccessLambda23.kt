/*
 * Shared no-argument callback instance; calling invoke performs no work and yields Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function0

internal object FxControlsViewModelUiStateSuccessLambda23 : Function0<Unit> {
    override fun invoke() = Unit
}
