/*
 * Builds a screen on BaseSpaFragment that supplies its own view model, app bar and close
 * behaviour. The view model gets a Parcelable read from the fragment arguments. The app bar shows
 * the title and a loader that follows the view state. Both the back icon and closeScreen lead out
 * of the screen, through the activity's back dispatcher and through the injected navigator.
 */
package ru.calrerel.dbosme.replenishmentcard.presentation.view

import android.os.Parcelable
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.SpinnersSize
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.replenishmentcard.R
import ru.calrerel.dbosme.replenishmentcard.navigation.IReplenishByCardResultNavigator
import ru.calrerel.dbosme.replenishmentcard.presentation.viewmodel.ReplenishByCardSPAViewModel
import ru.calrerel.dbosme.spa.presentation.BaseSpaFragment
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel

class ReplenishByCardSPAFragment : BaseSpaFragment() {
    /**
     * Koin resolves the navigator lazily on first access and passes this fragment as its
     * parameter.
     */
    private val navigator: IReplenishByCardResultNavigator by inject {
        parametersOf(this)
    }

    /**
     * Lazily created. The parameter is null when the fragment has no arguments, or when
     * "intent.extra.URL_PARAMS" is absent or is not a Parcelable.
     */
    override val viewModel: ReplenishByCardSPAViewModel by viewModel {
        parametersOf(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    "intent.extra.URL_PARAMS",
                    Parcelable::class.java
                )
            }
        )
    }

    @Composable
    override fun AppBar(state: BaseSpaViewModel.SPAViewState) {
        // The title slot holds both the text and, while state.isPageLoading is true, a medium
        // loader beside it.
        TopAppBar(
            title = {
                Text(
                    text = stringResource(id = R.string.replenishment_card_main_title),
                    style = MaterialTheme.typography.title_S_20_Medium,
                )

                if (state.isPageLoading) {
                    FullScreenLoader(size = SpinnersSize.MEDIUM)
                }
            },
            navigationIcon = {
                IconButton(
                    onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                ) {
                    Icon(
                        painter = painterResource(id = FrameworkR.drawable.ic_back),
                        contentDescription = null,
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp,
        )
    }

    /**
     * Delegates to the navigator, which pops the flow off the back stack or navigates up to the
     * navigation fragment.
     */
    override fun closeScreen() {
       navigator.closeReplenishByCardFlow()
    }
}
