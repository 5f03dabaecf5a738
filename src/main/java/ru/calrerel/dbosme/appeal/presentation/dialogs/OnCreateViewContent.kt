/*
 * Supplies the fragment's Compose content: a themed surface that draws the screen for the view
 * model state and routes events to the fragment.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Observer
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

class OnCreateViewContent(private val fragment: DialogsFragment) {
  val content: @Composable () -> Unit = {
    Surface(
      color = MaterialTheme.colors.colorNeutral800
    ) {
      // Starts from the view model's current state, so the first frame has a value before LiveData
      // emits.
      val state by fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)

      // Keyed on the view lifecycle owner, the observer is added again if that owner changes and
      // removed on dispose.
      DisposableEffect(fragment.viewLifecycleOwner) {
        val observer = Observer(fragment::handleEvent)
        fragment.viewModel.eventLiveData.observe(fragment.viewLifecycleOwner, observer)
        onDispose { fragment.viewModel.eventLiveData.removeObserver(observer) }
      }

      fragment.DialogsScreen(state)

      // Called during composition, so it runs again whenever this surface content recomposes.
      fragment.checkDeeplink()

    }

  }
}
