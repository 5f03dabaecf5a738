/*
 * Singleton function over a Document; it never reads the document argument, and invoke returns
 * Unit.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import ru.calrerel.dbosme.fxcontrols.presentation.model.Document

internal object FxControlsViewModelUiStateSuccessLambda27 : Function1<Document, Unit> {
    override fun invoke(p1: Document) = Unit
}
