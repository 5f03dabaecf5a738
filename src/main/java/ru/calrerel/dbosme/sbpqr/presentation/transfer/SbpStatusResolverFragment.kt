/*
 * Shows a Compose screen that renders the state of a view model built from a navigation source
 * stored in the fragment arguments, and hands the screen a navigator bound to this fragment.
 * Callers must create the arguments with getBundle, because the lazily created view model reads
 * that parcelable and fails without it. While the fragment is resumed, a callback registered with
 * a host that implements the network subscriber interface tells the view model when the internet
 * is restored; onPause removes it again.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbpqr.navigation.ISbpStatusResolverNavigator

internal class SbpStatusResolverFragment : Fragment() {

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * The same stored lambda instance is passed to subscribe and unSubscribe, so removal matches
     * the earlier registration.
     */
    private val subscribeConnection = {
        viewModel.onInternetRestored()
    }

    private val viewModel: SbpStatusResolverViewModel by viewModel {
        // Runs on first access of viewModel; if the arguments lack the navigation source,
        // requireNotNull throws IllegalArgumentException here.
        parametersOf(pullSourceOfNavigation())
    }

    private val navigator: ISbpStatusResolverNavigator by inject {
        parametersOf(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface gets the reconnect callback; otherwise the
        // field stays null and both subscription calls are skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)

        return ComposeView(
            requireContext()
        ).apply {
            // Ties disposal of the composition to the view tree's lifecycle rather than to the
            // view leaving the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // viewModel.state seeds the first frame with the current state until the
                        // LiveData delivers a value.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)

                        SbpStatusResolverScreen(
                            state.value,
                            navigator
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    companion object {

        private const val ARG_SOURCE_OF_NAVIGATION = "source.of.navigation.arg"

        fun getBundle(sourceOfNavigation: SourceOfNavigation): Bundle =
            Bundle().apply {
                putParcelable(ARG_SOURCE_OF_NAVIGATION, sourceOfNavigation)
            }

        /**
         * BundleCompat picks the typed or legacy getParcelable according to the running Android
         * version.
         */
        fun SbpStatusResolverFragment.pullSourceOfNavigation(): SourceOfNavigation = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_SOURCE_OF_NAVIGATION, SourceOfNavigation::class.java)
            }
        )
    }
}
