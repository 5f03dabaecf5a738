/*
 * Renders the deposit-creation screen from the fragment's view model. The view model's LiveData is
 * observed as Compose state, seeded with the view model's current state. Each value is cast to
 * DepositCreateViewState and handed to the fragment's DepositCreateScreen, so the screen
 * recomposes on every LiveData update.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class DepositCreateScreenContent(
    private val fragment: DepositCreateFragment,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 11 keeps the change bits, and a result of 2 means no input changed; if the
        // composer also allows skipping, the whole group is skipped.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace markers are written only while a trace is recording, and each start must be
            // paired with the end below.
            if (isTraceInProgress()) {
                traceEventStart(-1291267108, changed, -1, "ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositCreateFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DepositCreateFragment.kt:183)")
            }
            fragment.DepositCreateScreen(viewStateOf(fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Hard cast: it throws if the observed value is null or of another type.
     */
    private fun viewStateOf(state: State<*>): DepositCreateViewState {
        return (state.value as DepositCreateViewState)
    }
}
