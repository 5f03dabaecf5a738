/*
 * Adapts n0.a into a Function1 over w. Each semantics object it receives is passed to n0.a
 * together with the measurer given at construction.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.ui.semantics.w
import androidx.constraintlayout.compose.j0
import androidx.constraintlayout.compose.n0

class MerchantsLoadedSemanticsLambda(
    private val measurer: j0
) : Function1<w, Unit> {
    override fun invoke(semantics: w) {
        n0.a(semantics, measurer)
    }
}
