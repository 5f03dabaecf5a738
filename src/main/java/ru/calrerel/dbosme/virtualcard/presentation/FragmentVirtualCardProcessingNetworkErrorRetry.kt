/*
 * Wraps the view model as a no-argument function, so it can be passed as a retry callback that
 * repeats preSign.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel

internal class FragmentVirtualCardProcessingNetworkErrorRetry(private val receiver: VirtualCardProcessingViewModel) :
    Function0<Unit> {
    /**
     * No-argument callback that only forwards to preSign.
     */
    override fun invoke() {
        receiver.preSign()
    }
}
