/*
 * Shows the 1S import network-error result screen on top of BaseResultFragment. The view model is
 * built for ScreenResultModel.NetworkErrorScreen, and its state and analytics streams go to the
 * base handlers. The close and retry actions go to IOneSNavigator.
 */
package ru.calrerel.dbosme.import_1s.presentation

import android.os.Bundle
import android.view.View
import ru.calrerel.dbosme.import_1s.navigation.IOneSNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultFragment
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class NetworkErrorFragment : BaseResultFragment() {

    private val viewModel: BaseResultViewModel by viewModel {
        parametersOf(ScreenResultModel.NetworkErrorScreen)
    }
    /**
     * Koin resolves the navigator lazily on first use, passing this fragment as its parameter.
     */
    private val navigator: IOneSNavigator by inject {
        parametersOf(this@NetworkErrorFragment)
    }

    override fun close() {
        navigator.navigateUpToNavigationFragment()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so a
        // recreated view does not pile up observers.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onNewState(it) }
        viewModel.analyticsLiveData.observe(viewLifecycleOwner) { onNewEvent(it) }
    }

    override fun retryRequest() {
        navigator.repeatFromNetworkError()
    }

    /**
     * Returns true without navigating; the base class decides what that result means.
     */
    override fun onBack(): Boolean {
        return true
    }
}
