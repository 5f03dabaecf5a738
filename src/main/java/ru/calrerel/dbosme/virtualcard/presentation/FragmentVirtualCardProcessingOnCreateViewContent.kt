/*
 * Observes the view model's state LiveData and renders FullLayout with each value, using
 * viewModel.state until the LiveData delivers one.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

internal class FragmentVirtualCardProcessingOnCreateViewContent(private val processing: FragmentVirtualCardProcessing) {
    @Composable
    fun invoke() {
        val liveData = processing.viewModel.stateLiveData
        processing.FullLayout(liveData.observeAsState(processing.viewModel.state).value)
    }
}
