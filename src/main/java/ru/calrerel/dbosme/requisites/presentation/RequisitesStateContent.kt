/*
 * Observes the view model's state LiveData, starting from its current state, and redraws the
 * fragment's screen with its tax-box flag.
 */
package ru.calrerel.dbosme.requisites.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

@Composable
internal fun RequisitesStateContent(fragment: RequisitesFragment) {
    val state by fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)
    fragment.RequisitesScreen(state, fragment.isTaxBox)
}
