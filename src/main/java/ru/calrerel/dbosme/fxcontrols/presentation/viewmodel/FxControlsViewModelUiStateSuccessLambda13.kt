/*
 * Singleton function taking a CurrencyCode that it never reads; calling it returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.framework.base.CurrencyCode

internal object FxControlsViewModelUiStateSuccessLambda13 : Function1<CurrencyCode, Unit> {
    override fun invoke(p1: CurrencyCode) = Unit
}
