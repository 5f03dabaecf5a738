/*
 * Singleton function of a Uri list that ignores the list and returns Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import android.net.Uri
import kotlin.jvm.functions.Function1

internal object FxControlsViewModelUiStateSuccessLambda28 : Function1<List<Uri>, Unit> {
    override fun invoke(p1: List<Uri>) = Unit
}
