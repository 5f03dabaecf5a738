/*
 * Singleton no-argument function whose invoke simply returns Unit without side effects.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function0

internal object FxControlsViewModelUiStateSuccessLambda22 : Function0<Unit> {
    override fun invoke() = Unit
}
