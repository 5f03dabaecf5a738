/*
 * Shows onboarding pages as a full-screen dialog whose Compose content is driven by
 * OnboardingViewModel. The companion factory packs onboard data and a page list into arguments,
 * which the view model receives when it is first created. The screen renders the view model's
 * state and sends user interactions back to it. One-shot events, observed after the view is
 * created, close the dialog, open an external link or place a phone call. Calls go through a
 * CALL_PHONE permission check, and pendingCallPhone holds the number while the permission is
 * requested.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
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
import androidx.fragment.app.DialogFragment
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import java.util.ArrayList

internal class OnboardingFragment : DialogFragment() {

    /**
     * Both arguments are required and are passed by position, data first and then the list. If
     * either is missing, the first access of the view model throws IllegalArgumentException.
     */
    private val viewModel: OnboardingViewModel by viewModel {
        parametersOf(
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_ONBOARD_DATA, Parcelable::class.java)
            } ?: throw IllegalArgumentException("Required value was null."),
            arguments?.let {
                BundleCompat.getParcelableArrayList(it, ARG_ONBOARD_LIST, OnboardInfo::class.java)
            } ?: throw IllegalArgumentException("Required value was null."),
        )
    }
    private val navigator: IBaseNavigator by inject()

    /**
     * This is registered as a field initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. If permission is granted, it calls the number saved in
     * pendingCallPhone, or the default of onCallClicked if none was saved. If permission is
     * denied, nothing happens.
     */
    private val callRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) pendingCallPhone?.let(::onCallClicked) ?: onCallClicked()
    }

    private var pendingCallPhone: String? = null

    /**
     * The default number is used only when the permission callback finds no pending phone.
     */
    private fun onCallClicked(phone: String = "tel:80000000000") {
        navigator.navigateToPhoneCall(context = requireContext(), phoneNumber = phone)
    }

    override fun getTheme() = R.style.FullScreenDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view lifecycle, so the
            // composition does not outlive a destroyed view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val systemUiController = rememberSystemUiController(dialog?.window)
                    systemUiController.setStatusBarColor(
                        color = MaterialTheme.colors.colorNeutral800,
                        darkIcons = true
                    )

                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // observeAsState starts from the view model's current state. The cast
                        // means only a PageContent state can be rendered here.
                        OnboardingScreen(
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value as OnboardingViewModel.ViewState.PageContent,
                            onInteract = viewModel::onInteract
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, even
        // if the fragment itself is still alive.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    @Suppress("DEPRECATION")
    private fun onNewEvent(event: OnboardingViewModel.Event) {
        when (event) {
            OnboardingViewModel.Event.NavigateBack -> dismiss()

            is OnboardingViewModel.Event.NavigateToExternalUrl -> {
                navigator.navigateToExternalUrl(fragment = this, url = event.url, navigationSource = null)
            }

            is OnboardingViewModel.Event.NavigateToCall -> {
                val message = getString(R.string.framework_permission_denied_message)
                // If the permission is already granted, the call is placed at once. If a rationale
                // should be shown, the user is sent toward settings with the denied message
                // instead of being asked again. Otherwise the number is remembered and the
                // permission is requested, and the launcher callback places the call.
                when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        onCallClicked(event.phone)
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) -> {
                        showPermissionSettingsDialog(this@OnboardingFragment, this@OnboardingFragment, message)
                    }
                    else -> {
                        pendingCallPhone = event.phone
                        callRequestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            }
        }
    }

    companion object {

        private const val ARG_ONBOARD_DATA = "arg.onboard.data"
        private const val ARG_ONBOARD_LIST = "arg.onboard.list"

        /**
         * Creates the fragment with both values under the keys that the view model delegate reads
         * back. The list is copied into an ArrayList because putParcelableArrayList takes only
         * that type.
         */
        operator fun invoke(data: OnboardData, list: List<OnboardInfo>) =
            OnboardingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ONBOARD_DATA, data)
                    putParcelableArrayList(ARG_ONBOARD_LIST, ArrayList(list))
                }
            }
    }
}
