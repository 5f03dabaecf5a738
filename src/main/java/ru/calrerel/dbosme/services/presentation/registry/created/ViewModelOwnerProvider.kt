/*
 * Builds a Koin ViewModelOwner from the given component.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider(private val callbacks: ComponentCallbacks) : Function0<ViewModelOwner> {
    /**
     * callbacks must be a ViewModelStoreOwner or the cast throws; the saved-state registry is
     * passed only when it is also a SavedStateRegistryOwner.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(callbacks as ViewModelStoreOwner, if (callbacks is SavedStateRegistryOwner) callbacks else null)
}
