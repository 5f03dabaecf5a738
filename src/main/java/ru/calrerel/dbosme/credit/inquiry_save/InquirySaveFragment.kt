/*
 * Shows a loan-inquiry save screen in Compose, building its view model from the fragment arguments
 * and passing back presses and UI events to it. One-shot events from the view model are observed
 * with the view lifecycle and turned into navigator calls that close the screen or go back. A call
 * button runs a CALL_PHONE permission flow that either dials straight away, shows the settings
 * dialog or asks the system, whose answer comes back through the registered launcher. Whether
 * credit-offer info is in the arguments decides both what the screen shows and how closing is
 * reported.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.credit.common.presentation.CreditsOfferInfo
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class InquirySaveFragment : Fragment(), OnBackListener {

    /**
     * The fragment itself is passed to the navigator factory, so the navigator is bound to this
     * instance.
     */
    private val navigator: InquirySaveNavigator by inject { parametersOf(this) }

    /**
     * Lazy, so the arguments are read only on first access; a missing request extra makes that
     * first access throw.
     */
    private val viewModel: InquirySaveViewModel by viewModel {
        parametersOf(
            getRequestExtra(),
            getIncomingReaction(),
            getCreditsOfferInfo()
        )
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                makeCall()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                showPermissionSettingsDialog(this, this, getString(R.string.framework_permission_denied_message))
            }
        }

    private fun makeCall() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88000000000")
    }

    /**
     * The view model decides the outcome of a back press; the navigator is only reached through
     * onNewEvent.
     */
    override fun onBack(): Boolean {
        viewModel.onViewEvent(InquirySaveViewEvent.OnBackPressed)
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { this@InquirySaveFragment.useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not the window,
            // so it does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val backgroundColor = MaterialTheme.colors.colorNeutral800
                    Surface(color = backgroundColor) {
                        // Seeded with the current state so the first frame renders before LiveData
                        // emits.
                        val renderState by viewModel.stateLiveData.observeAsState(viewModel.state)
                        InquirySaveScreen(
                            isCreditsOffer = getCreditsOfferInfo() != null,
                            state = renderState,
                            onViewEvent = viewModel::onViewEvent,
                            onCallClicked = {
                                val permissionDeniedMessage =
                                    getString(R.string.framework_permission_denied_message)
                                when {
                                    // Already granted: dial at once with no dialog.
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.CALL_PHONE
                                    ) == PackageManager.PERMISSION_GRANTED -> {
                                        makeCall()
                                    }
                                    // The user has denied before, so the settings dialog is shown
                                    // here instead of a new system prompt.
                                    ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(),
                                        Manifest.permission.CALL_PHONE
                                    ) -> showPermissionSettingsDialog(
                                        this@InquirySaveFragment,
                                        this@InquirySaveFragment,
                                        permissionDeniedMessage
                                    )
                                    else -> {
                                        // First request; the answer is handled in the launcher
                                        // callback above.
                                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so
        // navigation is not attempted without a view.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    private fun onNewEvent(event: InquirySaveEvent) {
        when (event) {
            is InquirySaveEvent.CloseScreen -> navigator.closeScreen(
                isSuccess = event.isSuccess,
                isRedirectFromCreditsOffers = getCreditsOfferInfo() != null
            )
            InquirySaveEvent.NavigateBack -> navigator.navigateBack()
        }
    }

    /**
     * Throws IllegalArgumentException if the arguments or the request extra are absent.
     */
    private fun getRequestExtra() = requireNotNull(
        arguments?.let { BundleCompat.getParcelable(it, EXTRA_REQUEST, InquirySaveRequest::class.java) }
    )
    private fun getIncomingReaction() =
        arguments?.let { BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java) }
    private fun getCreditsOfferInfo() =
        arguments?.let { BundleCompat.getParcelable(it, EXTRA_CREDITS_OFFER_INFO, CreditsOfferInfo::class.java) }


    companion object {
        private const val EXTRA_REQUEST = "extra.request"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"
        private const val EXTRA_CREDITS_OFFER_INFO = "extra.credits.offer.info"

        /**
         * @param incomingReaction - пуш или диплинк реакции, кладётся в бандл, только если не null.
         * По наличию [creditsOfferInfo] экран определяет, что он открыт с кредитных предложений
         */
        fun getStartBundle(
            request: InquirySaveRequest,
            incomingReaction: ReactionIncomingEntity?,
            creditsOfferInfo: CreditsOfferInfo? = null
        ): Bundle = Bundle().apply {
            putParcelable(EXTRA_REQUEST, request)
            // Stored even when null; reading it back then gives null, so the screen acts as if not
            // opened from credit offers.
            putParcelable(EXTRA_CREDITS_OFFER_INFO, creditsOfferInfo)
            // Left out of the bundle when null, so getIncomingReaction returns null.
            incomingReaction?.let { putParcelable(EXTRA_INCOMING_REACTION, it) }
        }
    }
}
