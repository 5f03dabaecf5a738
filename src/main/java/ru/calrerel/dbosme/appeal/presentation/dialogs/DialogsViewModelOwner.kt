/*
 * Wraps the callbacks as a Koin view model owner each time it is invoked.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class DialogsViewModelOwner(private val callbacks: ComponentCallbacks)
    : Function0<ViewModelOwner> {
  /**
   * A failed ViewModelStoreOwner cast throws, while a missing saved-state registry just becomes
   * null.
   */
  override fun invoke() =
    ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
