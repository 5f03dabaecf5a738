/*
 * Turns an Android component into a Koin view model owner on each call.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class InboxKoinScopeProvider(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    /**
     * Throws unless the component is a ViewModelStoreOwner; saved state is null if absent.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
