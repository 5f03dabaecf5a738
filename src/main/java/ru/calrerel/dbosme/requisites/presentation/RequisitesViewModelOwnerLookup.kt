/*
 * Builds the Koin ViewModelOwner from the given ComponentCallbacks, taking its ViewModelStore and,
 * when present, its SavedStateRegistry.
 */
package ru.calrerel.dbosme.requisites.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class RequisitesViewModelOwnerLookup(
    private val callbacks: ComponentCallbacks
) : Function0<ViewModelOwner> {
    /**
     * The first cast throws ClassCastException when callbacks is not a ViewModelStoreOwner, while
     * the safe cast leaves the saved-state part null instead.
     */
    override operator fun invoke() = ViewModelOwner.from(callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner)
}
