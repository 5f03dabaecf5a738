package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ViewModelOwner

class MainScreenFragmentViewModelDefault1(
    private val `$this_viewModel`: ComponentCallbacks,
) : Function0<ViewModelOwner> {
  /**
   * The hard cast throws ClassCastException if the receiver is not a ViewModelStoreOwner, while a
   * missing SavedStateRegistryOwner just becomes null.
   */
  override operator fun invoke(): ViewModelOwner =
      ViewModelOwner.from(`$this_viewModel` as ViewModelStoreOwner, `$this_viewModel` as? SavedStateRegistryOwner)
}
