package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class MainScreenFragmentViewModelOwnerProvider(
    private val callbacks: ComponentCallbacks,
) : Function0<ViewModelStoreOwner> {
  /**
   * The hard cast throws ClassCastException if the receiver is not a ViewModelStoreOwner.
   */
  override operator fun invoke(): ViewModelStoreOwner =
      callbacks as ViewModelStoreOwner
}
