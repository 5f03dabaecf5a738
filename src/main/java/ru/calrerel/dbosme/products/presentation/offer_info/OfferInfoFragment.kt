/*
 * Hosts the offer info screen in a ComposeView, feeding the view model's state into
 * OfferInfoScreen and passing user actions back to the view model. One-off events from the view
 * model open an external link through the navigator or start a phone call. Before calling, the
 * CALL_PHONE permission is checked: if granted it dials, if a rationale is due it shows a settings
 * dialog, otherwise it stores the number in pendingPhoneUrl and requests the permission. The
 * arguments must hold the bundle from getStartBundle before the view model is first used.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData

class OfferInfoFragment : Fragment() {

    /**
     * The view model gets the init data as a Koin parameter, so missing arguments throw when the
     * view model is first created.
     */
    private val viewModel: OfferInfoViewModel by viewModel {
        parametersOf(getInitData())
    }
    private val navigator: IBaseNavigator by inject()

    /**
     * Set only just before a permission request, so the launcher callback knows which number to
     * dial once access is granted.
     */
    private var pendingPhoneUrl: String? = null

    /**
     * Registered while the fragment is being created, which registerForActivityResult requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // On grant, dials the stored number, or onCallClicked's default if none was stored. On
            // denial nothing happens.
            pendingPhoneUrl?.let { onCallClicked(it) } ?: onCallClicked()
        }
    }

    private fun onCallClicked(phone: String = "tel:80000000000") {
        navigator.navigateToPhoneCall(requireContext(), phone)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view and not kept while the fragment lives.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Seeded with viewModel.state so the first frame shows the current state
                        // before the LiveData emits.
                        val state = viewModel.stateLiveData.observeAsState(
                            viewModel.state
                        ).value
                        OfferInfoScreen(
                            state = state,
                            onViewEvent = viewModel::onViewEvent,
                            onButtonClicked = { viewModel.clickButton(it) },
                            onCopyClicked = { viewModel.onCopyClick() },
                            onUrlClicked = { viewModel.onViewEvent(OfferInfoViewEvent.OnUrlClicked(it)) },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses viewLifecycleOwner so the observer is removed with the view and not added twice
        // when the view is recreated.
        viewModel.event.observe(
            this@OfferInfoFragment.viewLifecycleOwner,
            ::onNewEvent
        )
    }

    private fun onNewEvent(event: OfferInfoEvent) {
        when (event) {
            is OfferInfoEvent.NavigateToExternalUrl -> {
                navigator.navigateToExternalUrl(this, event.url, Screen.OFFER_INFO.value)
            }
            is OfferInfoEvent.NavigateToCall -> {
                val message = getString(R.string.framework_permission_denied_message)

                // Branches are checked in order: granted dials at once, a due rationale shows the
                // dialog, and any other case requests the permission.
                when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        onCallClicked(event.phoneUrl)
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) -> {
                        showPermissionSettingsDialog(this@OfferInfoFragment, this@OfferInfoFragment, message)
                    }
                    else -> {
                        pendingPhoneUrl = event.phoneUrl
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            }
        }.exhaustive
    }

    companion object {
        private const val ARG_INIT_DATA = "arg.init.data"

        /**
         * Throws if the arguments are absent or lack the init data.
         */
        private fun OfferInfoFragment.getInitData(): OfferInfoInitData {
            return requireNotNull(
                arguments?.let { BundleCompat.getParcelable(it, ARG_INIT_DATA, OfferInfoInitData::class.java) }
            )
        }

        /**
         * Builds the arguments that getInitData reads back under the same key.
         */
        fun getStartBundle(data: OfferInfoInitData) = Bundle().apply {
            putParcelable(ARG_INIT_DATA, data)
        }
    }
}
