/*
 * Shows a Compose feedback form inside a fragment, where the user types an email and a message and
 * sends them through FeedbackViewModel. The view model's state LiveData drives what is drawn. Its
 * separate event LiveData is turned into dialogs, navigation up or keyboard hiding. Each time the
 * view is created, the fragment also tries to read the current location: it asks for location
 * permissions when neither is held, retries once the answer arrives, and passes the coordinates to
 * the view model as text. A cancellation token tied to the view stops a pending location request
 * when the view is destroyed.
 */
package ru.calrerel.dbosme.feedback.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.feedback.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible

/**
 * Also acts as an OnBackListener, so the hosting navigation can ask it to handle back presses
 * through onBack.
 */
class FeedbackFragment : Fragment(), OnBackListener {

    /**
     * Supplied by Koin and shared by the Compose screen, the location callback and the event
     * observer, so all of them read and write the same state.
     */
    private val viewModel: FeedbackViewModel by viewModel()

    /**
     * Used only when the success dialog is closed, to leave this screen.
     */
    private val navigator: IBaseNavigator by inject()

    @Composable
    private fun AppBar() {
        // May be null when no dispatcher owner is provided; then the back icon does nothing.
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        TopAppBar(
            title = { feedbackTitle() },
            navigationIcon = {
                IconButton(onClick = { dispatcher?.onBackPressed() }) {
                    feedbackBackIcon()
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    @Composable
    internal fun FeedbackScreen(state: FeedbackViewModel.FeedbackViewState) {
        // While the loader flag is set, the loader replaces the whole screen, app bar included, so
        // the fields and the send button cannot be used.
        if (state.isLoaderVisible) {
            FullScreenLoader()
        } else {
            // Taken once here so that both fields' keyboard actions move or clear focus through
            // the same manager.
            val focusManager = LocalFocusManager.current
            Column(modifier = Modifier.fillMaxSize()) {
                AppBar()
                Column {
                    // The state holds a resource id rather than text; it is resolved here, and the
                    // same null check below switches the field into its error look.
                    val emailErrorText = state.emailErrorResId?.let { stringResource(it) }
                    OldTextField(
                        label = stringResource(R.string.more_your_email),
                        value = state.email,
                        onValueChange = viewModel::onEmailChanged,
                        modifier = Modifier
                            .padding(top = 18.dp)
                            .padding(horizontal = 20.dp),
                        helperText = emailErrorText,
                        isError = state.emailErrorResId != null,
                        textStyle = MaterialTheme.typography.text_L_17_Regular.copy(color = MaterialTheme.colors.colorNeutral100),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email, imeAction =
                                ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        singleLine = true,
                        hint = stringResource(R.string.more_input_your_email),
                    )
                    // This field allows several lines, and its Done action clears focus instead of
                    // moving on, so the keyboard's Next on the email field leads here and ends the
                    // flow.
                    OldTextField(
                        label = stringResource(id = FrameworkR.string.framework_more_hint_text),
                        value = state.message,
                        onValueChange = viewModel::onMessageChanged,
                        modifier = Modifier
                            .padding(top = 18.dp)
                            .padding(horizontal = 20.dp),
                        textStyle = MaterialTheme.typography.text_L_17_Regular.copy(color = MaterialTheme.colors.colorNeutral100),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                        }),
                        singleLine = false,
                        hint = stringResource(id = FrameworkR.string.framework_more_hint_text),
                    )
                    // Takes the height left over in the column, which pushes the send button to
                    // the bottom of the screen.
                    Spacer(modifier = Modifier.weight(1f))
                    // The click passes the current context to the view model, which must be called
                    // only while the fragment is attached.
                    ButtonCell3(
                        text = stringResource(id = FrameworkR.string.framework_action_send),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 20.dp),
                        state = ButtonCell3.ButtonState.NORMAL,
                        type = ButtonCell3.ButtonType.PRIMARY,
                        onClick = {
                            viewModel.onSendClicked(requireContext())
                        },
                    )
                }
            }
        }
    }

    override val defaultViewModelCreationExtras: CreationExtras get() = super.defaultViewModelCreationExtras

    /**
     * The keyboard is hidden only if it is open, and the method returns true in every case,
     * whether or not the keyboard was showing.
     */
    override fun onBack(): Boolean {
        if (isKeyboardVisible()) {
            hideKeyboard()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the home item from the activity's action
        // bar.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so a user who denied permission is asked again each time
        // the screen is rebuilt.
        locationUpdate()
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed,
            // matching the token reset in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                      // The view model's current state serves as the first value until the
                      // LiveData emits, so the first frame is never drawn from an empty state.
                      val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                      FeedbackScreen(state = state)
                    }
                }
            }
        }
    }

    /**
     * The lint warning is suppressed because the permission check happens in
     * checkLocationPermission. That check lets the request go ahead only when at least one of the
     * two location permissions is already granted.
     */
    @SuppressLint("MissingPermission")
    private fun locationUpdate() {
        if (checkLocationPermission()) return
        val client = LocationServices.getFusedLocationProviderClient(requireActivity())
        // Uses the token of the current source, so cancelling it in onDestroyView drops a request
        // that is still pending after the view is gone.
        client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellationTokenSource.token)
            .addOnSuccessListener { location: Location? ->
                location?.let {
                    // A null location is ignored. Otherwise latitude and longitude are joined by
                    // one space, for example 55.75 and 37.61 give "55.75 37.61".
                    viewModel.onLocationChanged("${it.latitude} ${it.longitude}")
                }
            }
    }

    /**
     * Sends the home button to the activity's back dispatcher, the same path the app bar's back
     * icon takes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The size check expects the two permissions requested together. If the user grants only
        // coarse location, the second result is granted and the location is fetched. An
        // interrupted request usually comes back with empty results, and then nothing is retried.
        if (requestCode == REQUEST_CODE_LOCATION &&
            grantResults.size == 2 &&
            (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)
        ) {
            locationUpdate()
        }

    }

    /**
     * Requests location permissions when neither is granted; returns true if a request was made.
     */
    private fun checkLocationPermission(): Boolean {
        // The lazy delegates together with the && below mean the coarse permission is checked only
        // when fine location is missing.
        val needsFineLocationPermission by lazy {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        }
        val needsCoarseLocationPermission by lazy {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        }
        if (needsFineLocationPermission && needsCoarseLocationPermission) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_CODE_LOCATION
            )
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Observed with the view lifecycle owner, so the observer is removed when the view is
            // destroyed and added again with the next view.
            event.observe(viewLifecycleOwner, ::onNewEvent)
        }
    }

    internal fun onNewEvent(event: FeedbackViewModel.FeedbackEvent) {

        when (event) {
            // Every event type is mapped to exactly one reaction, and the when is closed with
            // exhaustive.
            FeedbackViewModel.FeedbackEvent.ShowConnectionError -> DialogUtils.showNetworkDialog(requireContext())
            // The close button carries no action here, unlike the success dialog, so the user
            // stays on the form to try again.
            FeedbackViewModel.FeedbackEvent.ShowGeneralError ->
                DialogUtils.showDialog(
                    requireContext(),
                    getString(R.string.more_error_feedback),
                    null,
                    getString(FrameworkR.string.framework_close) to null
                )

            FeedbackViewModel.FeedbackEvent.ShowSuccessDialog ->
                DialogUtils.showDialog(
                    requireContext(),
                    getString(R.string.more_success_feedback),
                    null,
                    getString(FrameworkR.string.framework_close) to {
                        // Leaves the screen only after the user closes the success dialog, not as
                        // soon as sending succeeds.
                        navigator.navigateUp(this)
                    }
                )


            FeedbackViewModel.FeedbackEvent.ShowMessageError ->
                DialogUtils.showDialog(
                    requireContext(),
                    getString(R.string.more_error_length_text),
                    null,
                    getString(FrameworkR.string.framework_close) to null
                )


            FeedbackViewModel.FeedbackEvent.HideKeyboard -> {
                // Uses whatever view currently has focus in the activity, which may be none.
                KeyboardUtil.keyboardHide(requireActivity().currentFocus)
            }

        }.exhaustive
    }

    override fun onDestroyView() {
        // The pending location request is cancelled first. A fresh source is then created because
        // a cancelled token stays cancelled, and the next onCreateView needs a working one for its
        // own request.
        cancellationTokenSource.cancel()
        cancellationTokenSource = CancellationTokenSource()
        super.onDestroyView()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this fragment's location request apart
         * from other permission results.
         */
        private const val REQUEST_CODE_LOCATION = 1061
    }

    /**
     * This is replaced each time the view is destroyed, so each view gets a fresh token.
     */
    private var cancellationTokenSource = CancellationTokenSource()
}
