/*
 * Starts loading services on each invocation by launching the view model's getServices in the
 * given scope, so cancelling that scope cancels the load.
 */
package ru.calrerel.dbosme.mainscreen.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ServiceBlockLaunch(private val coroutineScope: CoroutineScope, private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            fragment.viewModel.getServices()
        }
    }
}
