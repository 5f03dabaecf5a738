/*
 * Shows a credit offers screen built with Compose from an offer id, a product id and an optional
 * incoming reaction stored in the fragment's arguments. getStartBundle writes those arguments, and
 * the view model is created lazily from them, so the bundle must already be set when the view
 * model is first used. The screen renders the view model's state and sends user actions back to
 * it, while one-off events are turned into navigator calls.
 */
package ru.calrerel.dbosme.credit.credits.offers

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.credit.common.navigation.CreditsOffersNavigator
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class CreditsOffersFragment: Fragment() {
    companion object {
        private const val ARG_OFFER_ID = "arg.offer.id"
        private const val ARG_PRODUCT_ID = "arg.product.id"
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"

        fun getStartBundle(
            offerId: String,
            productId: String,
            incomingReaction: ReactionIncomingEntity?
        ): Bundle = Bundle().apply {
            putString(ARG_OFFER_ID, offerId)
            putString(ARG_PRODUCT_ID, productId)
            // The reaction is stored only when it is non-null, so the view model receives null
            // when it is missing.
            incomingReaction?.apply { putParcelable(ARG_INCOMING_REACTION, this) }
        }
    }

    private val navigator: CreditsOffersNavigator by inject { parametersOf(this) }
    /**
     * Both ids must be present; requireNotNull throws IllegalArgumentException on first access if
     * either is absent, while a missing reaction just becomes null.
     */
    private val viewModel by viewModel<CreditsOffersViewModel> {
        parametersOf(
            requireNotNull(arguments?.getString(ARG_OFFER_ID)),
            requireNotNull(arguments?.getString(ARG_PRODUCT_ID)),
            arguments?.let { BundleCompat.getParcelable(it, ARG_INCOMING_REACTION, Parcelable::class.java) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, not the
            // fragment's, so it is rebuilt with each new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Until the LiveData emits, the view model's current state is used as the
                        // starting value.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        CreditsOffersScreen(
                            state =  state,
                            onInteract = viewModel::onInteract
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ends the subscription with the view, so observers do
        // not pile up after the view is recreated.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }
    private fun onNewEvent(event: CreditsOffersViewModel.Event) {
        when (event) {
            is CreditsOffersViewModel.Event.NavigateToInfo -> {
                // The current amount from the event is passed to the navigator as its request
                // code.
                navigator.navigateToOfferInfo(
                    offerInfoModel = event.info,
                    requestCode = event.currentAmount,
                    reactionCase = event.incomingReaction
                )
            }
        }
    }
}
