/*
 * Semantics block that hands the receiver and the measurer given at construction to n0.a; it holds
 * no other state.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.j0
import androidx.constraintlayout.compose.n0

class DocsListMeasurerSemanticsCopy(
    private val measurer: j0,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        n0.a(receiver, measurer)
    }
}
