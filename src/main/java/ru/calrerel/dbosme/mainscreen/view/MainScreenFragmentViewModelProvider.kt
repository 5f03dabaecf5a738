package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainScreenFragmentViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val `parameters`: ParametersDefinition?,
) : Function0<MainScreenViewModel> {
  /**
   * The view model lives in the store of the ViewModelStoreOwner that owner returns, so repeated calls
   * against one store share one instance.
   */
  override operator fun invoke(): MainScreenViewModel =
      (callbacks as Fragment).getViewModel(qualifier, owner, parameters = `parameters`)
}
