/*
 * Hosts the virtual card PIN code single-page screen on BaseSpaFragment, supplying its view model,
 * a flat top bar with a back button and the exit route. The view model receives URL parameters
 * read from the fragment arguments.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.os.Parcelable
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.spa.presentation.BaseSpaFragment
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardPinCodeSPAViewModel

class VirtualCardPinCodeSPAFragment : BaseSpaFragment() {

    /**
     * Koin creates the view model lazily on first access and passes one parameter: the Parcelable
     * under the URL-params key, or null when there are no arguments or no such entry.
     */
    override val viewModel by viewModel<VirtualCardPinCodeSPAViewModel> {
        parametersOf(
            arguments?.let {
                BundleCompat.getParcelable(
                    it, "intent.extra.URL_PARAMS",
                    Parcelable::class.java
                )
            }
        )
    }

    private val navigator: IVirtualCardNavigator by inject { parametersOf(this) }

    @Composable
    override fun AppBar(state: BaseSpaViewModel.SPAViewState) {
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                    ComposableSingletonsVirtualCardPinCodeSPAFragment.backIcon()
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    override fun closeScreen() {
        // The navigator is built by Koin with this fragment as its parameter, and leaving goes up
        // to the navigation fragment.
        navigator.navigateUpToNavigationFragment()
    }
}
