/*
 * Shows a credit offer as a Compose screen inside a fragment and carries out the one-off events
 * that its view model emits. The view model is built from the arguments bundle that getStartBundle
 * fills. The screen sends user input to viewModel.onInteract, and the view model answers through
 * its event LiveData, which onNewEvent handles. Each event leads to one of three outcomes: an
 * agreement bottom sheet, a phone call that first goes through the CALL_PHONE permission flow, or
 * navigation back to the main screen.
 */
package ru.calrerel.dbosme.credit.credits.offers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.navigation.CreditsOffersNavigator
import ru.calrerel.dbosme.credit.databinding.OverdraftOfferConditionsBinding
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class CreditsOfferInfoFragment : Fragment() {

    /**
     * The navigator is resolved lazily from Koin with this fragment as its parameter, so the first
     * use builds it under a synchronized lock.
     */
    private val navigator by inject<CreditsOffersNavigator>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    ) { parametersOf(this) }

    /**
     * Parameters go in this order: offer model, amount, then the optional reaction. requireNotNull
     * throws only when there is no arguments bundle or no parcelable model, because getInt returns
     * 0 for a missing key.
     */
    private val viewModel by viewModel<CreditsOfferInfoViewModel> {
        parametersOf(
            requireNotNull(arguments?.let { BundleCompat.getParcelable(it, ARG_OFFER_INFO_MODEL, Parcelable::class.java) }),
            requireNotNull(arguments?.getInt(ARG_OFFER_AMOUNT)),
            arguments?.let { BundleCompat.getParcelable(it, ARG_INCOMING_REACTION, Parcelable::class.java) }
        )
    }

    /**
     * This is registered as a property because registerForActivityResult must run before the
     * fragment is created. After a denial it shows the settings dialog only when the system no
     * longer offers a rationale; otherwise it does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) onCallClicked()
            else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                showPermissionSettingsDialog(this, this, getString(R.string.framework_permission_denied_message))
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar colour and adjust-resize input mode are applied every time the view is
        // created, not once per fragment.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment's view lifecycle rather than
            // to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // viewModel.state is the starting value until the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)

                        CreditsOfferInfoScreen(
                            state = state,
                            onInteract = viewModel::onInteract
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a full-screen bottom sheet with the offer conditions, and dismisses it once it
     * collapses.
     */
    private fun onAgreementClicked() {
        val binding = OverdraftOfferConditionsBinding.inflate(layoutInflater, null, false)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(binding.root)
        dialog.show()
        // The parent container exists only after setContentView, so the behavior has to be looked
        // up after that call.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        dialog.findViewById<FrameLayout>(ru.calrerel.dbosme.framework.R.id.design_bottom_sheet)?.background = null
        // The content height is set to the window's decor view height so the sheet fills the
        // screen.
        binding.root.layoutParams?.height = activity?.window?.decorView?.height!!
        bottomSheetBehavior.apply {
            // With peekHeight at 0 there is no partially visible state, so dragging the sheet down
            // ends in STATE_COLLAPSED, which the callback below turns into a dismiss.
            peekHeight = 0
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when {
                        binding.scroll.scaleY > 1 ->
                            state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            })
        }
        with(binding) {
            iconBack.setOnClickListener {
                // The sheet is collapsed before it is dismissed, and the dismiss happens at once
                // without waiting for the callback.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                dialog.dismiss()
            }
        }
        // разворачиваем шторку после небольшой задержки
        Handler(Looper.getMainLooper()).postDelayed({
            // The delay is EXPAND_DELAY, which is 50 ms.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, EXPAND_DELAY)
    }

    private fun onCallClicked() {
        // Hands a fixed tel: URI to the navigator, and is called only once CALL_PHONE is granted.
        navigator.navigateToPhoneCall(requireContext(), "tel:88000000000")
    }

    private fun onNewEvent(event: CreditsOfferInfoViewModel.Event) {
        when (event) {
            CreditsOfferInfoViewModel.Event.ShowAgreement -> onAgreementClicked()
            CreditsOfferInfoViewModel.Event.NavigateToCall -> {
                val permissionMessage = getString(R.string.framework_permission_denied_message)
                // The checks run in order: if the permission is already granted, the call starts;
                // if a rationale is due, the settings dialog opens; otherwise the system prompt
                // launches, and requestPermissionLauncher's callback handles the answer.
                when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        onCallClicked()
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) -> {
                        showPermissionSettingsDialog(this, this, permissionMessage)
                    }
                    else -> {
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            }
            CreditsOfferInfoViewModel.Event.NavigateBack -> {
                // Returns to the main screen with a result instead of popping just this fragment.
                navigator.navigateBackToMainScreenWithResult()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when the view is recreated, which avoids duplicate handlers.
        viewModel.getEvent().observe(viewLifecycleOwner, ::onNewEvent)
    }

    companion object {

        private const val EXPAND_DELAY = 50L

        private const val ARG_OFFER_INFO_MODEL = "arg.offer.info.model"
        private const val ARG_OFFER_AMOUNT = "arg.offer.amount"
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"

        /**
         * Writes the keys that the view model factory reads. When the reaction is null its key is
         * left out, and the factory's getParcelable then yields null.
         */
        fun getStartBundle(
            model: OfferInfoModel,
            offerAmount: Int,
            incomingReaction: ReactionIncomingEntity?
        ): Bundle =
            Bundle().apply {
                putParcelable(ARG_OFFER_INFO_MODEL, model)
                putInt(ARG_OFFER_AMOUNT, offerAmount)
                incomingReaction?.let {
                    putParcelable(ARG_INCOMING_REACTION, it)
                }
            }
    }
}
