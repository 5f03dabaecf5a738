/*
 * Builds a Koin ViewModelOwner from the callbacks object. The ViewModelStoreOwner cast throws
 * ClassCastException when callbacks is not one, while the SavedStateRegistryOwner is optional and
 * null when absent.
 */
package ru.calrerel.dbosme.services.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class PayrollProjectViewModelProvider(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
    }
}
