/*
 * Singleton String callback; it does not use the text argument and does nothing.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1

internal object FxControlsViewModelUiStateSuccessLambda16 : Function1<String, Unit> {
    override fun invoke(p1: String) = Unit
}
