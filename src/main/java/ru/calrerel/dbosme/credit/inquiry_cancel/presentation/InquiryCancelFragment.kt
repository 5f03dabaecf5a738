/*
 * Hosts the inquiry-cancellation screen as Compose content inside a fragment. It sends UI events
 * to the view model and turns the view model's one-off events into navigation. The view model is
 * built from the start arguments: inquiry id and product are required, and an incoming reaction is
 * optional. Screen state comes from stateLiveData, seeded with the current state, while the event
 * LiveData is observed once the view exists. A call tap runs a CALL_PHONE permission check that
 * either dials, shows a settings dialog, or asks through the launcher registered as a field.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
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
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class InquiryCancelFragment : Fragment() {

    /**
     * Koin creates this lazily on first access; at that point the argument getters throw if the
     * inquiry id or product was not put in by getStartBundle.
     */
    internal val viewModel: InquiryCancelViewModel by viewModel {
        parametersOf(getInquiryIdExtra(), getProduct(), getIncomingReaction())
    }

    /**
     * The fragment itself is passed as a parameter so the navigator can act on it, as in
     * navigateUp(this).
     */
    private val navigator: InquiryCancelNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar and input mode are set on every view creation, before the Compose view is
        // built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner, so it lives as
            // long as the fragment's view instead of ending on window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Back presses are always intercepted and handed to the view model instead
                        // of popping the back stack directly; leaving goes through the events
                        // observed in onViewCreated.
                        BackHandler(true) {
                            viewModel.onViewEvent(InquiryCancelViewEvent.OnBackPressed)
                        }

                        // observeAsState needs an initial value; viewModel.state supplies the
                        // current one so the first frame has a state before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)

                        InquiryCancelScreen(
                            state = state,
                            onViewEvent = viewModel::onViewEvent,
                            onCallClicked = {
                                val permission = Manifest.permission.CALL_PHONE
                                val deniedMessage = getString(R.string.framework_permission_denied_message)
                                if (ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        permission
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    // The permission is already granted, so dial right away.
                                    onCallClicked()
                                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(),
                                        permission
                                    )
                                ) {
                                    // Permission was declined before: point the user to the settings
                                    showPermissionSettingsDialog(
                                        this@InquiryCancelFragment,
                                        this@InquiryCancelFragment,
                                        deniedMessage
                                    )
                                } else {
                                    // No rationale is due, as on a first request, so the system
                                    // dialog is shown and its result arrives in
                                    // requestPermissionLauncher.
                                    requestPermissionLauncher.launch(permission)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists before the fragment starts, which the
     * Activity Result API requires. After a denial that still allows a rationale, nothing happens
     * here, and the next tap takes the settings-dialog branch above.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A first denial does nothing, so the user can tap call again.
            onCallClicked()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            )
        ) {
            // The system no longer asks: point the user to the settings
            showPermissionSettingsDialog(
                this@InquiryCancelFragment,
                this@InquiryCancelFragment,
                getString(R.string.framework_permission_denied_message)
            )
        }
    }

    /**
     * Dials a fixed number through the navigator; both callers reach it only once CALL_PHONE is
     * granted.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(
            requireContext(),
            "tel:80000000000"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so navigation runs only while the view exists and the
        // observer is removed when the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner) {
            when (it) {
                is InquiryCancelEvent.CloseFlow -> navigator.closeFlow(it.isSuccess)
                // The fragment is passed so the navigator can navigate up from this fragment.
                InquiryCancelEvent.NavigateBack -> navigator.navigateUp(this)
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when the arguments or the key are missing,
     * which makes view model creation fail.
     */
    private fun getInquiryIdExtra(): String = requireNotNull(arguments?.getString(INQUIRY_ID_EXTRA))

    private fun getProduct(): String = requireNotNull(arguments?.getString(PRODUCT))

    /**
     * Returns null when there are no arguments or nothing of this type is under the key;
     * BundleCompat does the typed lookup on older API levels as well.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? =
        arguments?.let { bundle ->
            BundleCompat.getParcelable(
                bundle,
                EXTRA_INCOMING_REACTION,
                ReactionIncomingEntity::class.java
            )
        }

    companion object {
        private const val INQUIRY_ID_EXTRA = "inquiry_id_extra"
        private const val PRODUCT = "product"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * Builds the arguments that the getters above read back, so the keys must match. When
         * incomingReaction is null its key is left out, and getIncomingReaction then returns null.
         */
        fun getStartBundle(
            inquiryId: String,
            product: String,
            incomingReaction: ReactionIncomingEntity? = null
        ): Bundle {
            return Bundle().apply {
                putString(INQUIRY_ID_EXTRA, inquiryId)
                putString(PRODUCT, product)

                incomingReaction?.let { ir ->
                    putParcelable(EXTRA_INCOMING_REACTION, ir)
                }
            }
        }
    }
}
