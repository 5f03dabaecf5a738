package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.j0
import androidx.constraintlayout.compose.n0

/**
 * Semantics block of the docs MotionLayout that hands the measurer to the semantics receiver.
 */
class DocsListMotionSemantics(
    private val measurer: j0,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Runs each time the semantics are built and forwards the same measurer each time.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        n0.a(receiver, measurer)
    }
}
