/*
 * Hosts the virtual card requisites single-page screen on BaseSpaFragment with its own view model,
 * a flat top bar with a back button, and an exit that returns to the navigation fragment. URL
 * parameters from the fragment arguments feed the view model.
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
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardRequisitesSPAViewModel

class VirtualCardRequisitesSPAFragment : BaseSpaFragment() {

    /**
     * Koin resolves the view model lazily on first use with a single parameter: the Parcelable
     * under the URL-params key, or null if the arguments are absent or lack that key.
     */
    override val viewModel by viewModel<VirtualCardRequisitesSPAViewModel> {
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
                    ComposableSingletonsVirtualCardRequisitesSPAFragment.backIcon()
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    override fun closeScreen() {
        // The navigator is created by Koin with this fragment passed in, and closing goes up to
        // the navigation fragment.
        navigator.navigateUpToNavigationFragment()
    }
}
