/*
 * Shows the landing screen for the virtual card service, built in Compose inside a fragment, and
 * starts card issuing from its button. The view model is created with the incoming reaction read
 * from the fragment arguments, and its view state is rendered by FullLayout. The view model's
 * one-off events are handled by onNewEvent, which navigates to processing or shows a blocking
 * error dialog. Errors in the state replace the whole landing. A network error offers a retry,
 * while a general error shows a failure screen whose phone button goes through the CALL_PHONE
 * permission flow.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.R as VirtualCardR
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardLandingViewModel

/**
 * Экран описания услуги Виртуальная Карта, с которого пользователь переходит к выпуску карты
 */
internal class FragmentVirtualCardLanding : AbstractPhoneCallFragment() {

    /**
     * The view model is created lazily on first access, with the reaction from the arguments as
     * its parameter, which may be null.
     */
    private val viewModel: VirtualCardLandingViewModel by viewModel {
        parametersOf(getIncomingReaction(this))
    }

    /**
     * The navigator is resolved with this fragment as its parameter, so it can be used to navigate
     * from this screen.
     */
    override val navigator: IVirtualCardNavigator by inject { parametersOf(this) }

    @Composable
    private fun AppBar() {
        // The close icon dispatches a normal back press, so it takes the same path as the system
        // back button, including the handler set up in onViewCreated.
        TopAppBar(
            elevation = 0.dp,
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            title = {},
            navigationIcon = {
                IconButton(onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close"
                    )
                }
            }
        )
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    @Suppress("LongMethod")
    internal fun FullLayout(state: VirtualCardLandingViewModel.ViewState) {
        // The error is copied into a local val so that the when below can smart-cast it, for
        // example to ErrorScreenType.GeneralError.
        val error = state.error
        if (error != null) {
            when (error) {
                // Retry repeats the create action rather than reloading the landing, so a network
                // failure from that request is retried directly.
                ErrorScreenType.NetworkError -> {
                    ErrorScreenCell(
                        type = error,
                        onRetryClick = { viewModel.onCreateButtonClick() }
                    )
                }

                is ErrorScreenType.GeneralError -> {
                    // The phone callback checks the permission in three steps. If CALL_PHONE is
                    // granted, it calls at once. If the system says a rationale should be shown,
                    // it shows the settings dialog. Otherwise it asks for the permission through
                    // the launcher.
                    VirtualCardResultScreen(
                        result = Result.Fail,
                        closeCallback = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        phoneCallback = {
                            val launcher = requestPermissionLauncher
                            val permissionDeniedMessage = getString(R.string.framework_permission_denied_message)
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CALL_PHONE
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // makeCall is only reached once CALL_PHONE is already granted.
                                makeCall()
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    requireActivity(),
                                    Manifest.permission.CALL_PHONE
                                )
                            ) {
                                // This branch runs after an earlier denial, where the system
                                // reports that a rationale should be shown, so the user is sent to
                                // the permission settings with the denied message.
                                showPermissionSettingsDialog(this, this, permissionDeniedMessage)
                            } else {
                                // This branch runs on the first request, or whenever the system
                                // reports no rationale to show.
                                launcher.launch(Manifest.permission.CALL_PHONE)
                            }
                        }
                    )
                }

                else -> {}
            }
        } else {
            // The scroll state is remembered only while this branch is composed, so the scroll
            // position survives recomposition but restarts after an error screen has been shown.
            val scrollState = rememberScrollState()

            Scaffold(
                topBar = { AppBar() },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(20.dp)
                            .background(Color.Unspecified)
                    ) {
                        // weight(1f) gives the scrolling area all the height the button does not
                        // use, so the button stays pinned at the bottom while the content scrolls.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .verticalScroll(scrollState)
                        ) {
                            Text(
                                text = stringResource(id = VirtualCardR.string.virtual_card_landing_title),
                                style = MaterialTheme.typography.title_M_24_Bold
                            )

                            Image(
                                modifier = Modifier
                                    .padding(top = 36.dp)
                                    .fillMaxWidth(),
                                painter = painterResource(id = VirtualCardR.drawable.background_virtual_card_big),
                                contentDescription = null,
                                contentScale = ContentScale.FillWidth
                            )

                            Text(
                                modifier = Modifier.padding(top = 24.dp),
                                text = stringResource(id = VirtualCardR.string.virtual_card_landing_description),
                                style = MaterialTheme.typography.text_L_17_Regular
                            )

                            Column(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                            ) {
                                val titles =
                                    stringArrayResource(id = VirtualCardR.array.virtual_card_landing_options_titles)
                                val descriptions =
                                    stringArrayResource(id = VirtualCardR.array.virtual_card_landing_options_descriptions)
                                // Titles and descriptions are paired by index, so the descriptions
                                // array needs at least as many entries as titles. For example, the
                                // third title is paired with descriptions[2].
                                titles.forEachIndexed { index, s ->
                                    Option(title = s, description = descriptions[index])
                                }
                            }
                        }

                        // The new state shadows the parameter, but the conditions on the right
                        // still read the parameter, because the new name is not in scope until its
                        // initializer ends.
                        val state = when {
                            // Loading is checked first, so a state that is both loading and
                            // disabled shows IN_PROGRESS.
                            state.isLoading -> ButtonCell3.ButtonState.IN_PROGRESS
                            state.sendButtonDisabled -> ButtonCell3.ButtonState.DISABLED
                            else -> ButtonCell3.ButtonState.NORMAL
                        }

                        // The button triggers the same view model action as the network-error
                        // retry.
                        ButtonCell3(
                            text = stringResource(id = VirtualCardR.string.virtual_card_landing_button),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 24.dp,
                                    bottom = 4.dp
                                ),
                            state = state,
                            type = ButtonCell3.ButtonType.PRIMARY,
                            onClick = { viewModel.onCreateButtonClick() }
                        )
                    }
                }
            )
        }
    }

    @Composable
    internal fun Option(title: String, description: String) {
        // Each option is drawn as a red dot followed by a column holding its title and its
        // description.
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
        ) {
            val dotRadius = 4.dp
            val color = MaterialTheme.colors.colorRed100
            // The Canvas has no size of its own, so the circle is centred on the origin of its
            // drawing area, 10 dp below the row top. The 4 dp radius makes an 8 dp dot, and the 18
            // dp start padding of the text keeps the text clear of it.
            Canvas(
                modifier = Modifier
                    .padding(top = 10.dp)
            ) {
                drawCircle(
                    color = color,
                    radius = dotRadius.toPx(),
                )
            }
            Column(modifier = Modifier.padding(start = 18.dp)) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.text_L_17_Medium
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = description,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose feedback or close.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialog)
            .setTitle(R.string.framework_products_error_dialog_title)
            .setMessage(R.string.framework_products_error_dialog_description)
            .setPositiveButton(R.string.framework_products_error_dialog_action_feedback) { di, _ ->
                navigator.navigateToFeedback()
                // The feedback action starts navigation first and then dismisses the dialog.
                di.cancel()
            }
            .setNegativeButton(R.string.framework_products_error_dialog_action_close) { di, _ ->
                di.cancel()
                // The close action dismisses the dialog and then leaves the screen through the
                // same back press path as the close icon.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The alternative status bar color is applied each time the view is created, before the
        // Compose content is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Passing viewModel.state as the initial value lets the first frame render
                        // a real state before the LiveData delivers its first value.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        FullLayout(state)
                    }
                }
            }
        }
    }

    /**
     * Events are observed with viewLifecycleOwner, so delivery stops when the view is destroyed
     * and does not repeat into a dead view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
        // Back press goes home unless the screen was opened from the offer info screen. Coming from
        // notification history only pops back, without opening the home screen again.
        handleBackPressByRedirectFromDeeplink(
            additionalVerification = { fromScreen -> fromScreen != Screen.OFFER_INFO.value },
            onNavigate = { screenName ->
                navigator.navigateBackToScreen(
                    this,
                    screenName,
                    deepLink = screenName == Screen.NOTIFICATION_HISTORY.value,
                )
            },
        )
    }

    /**
     * Processing navigation carries the event's data and the incoming reaction, so the reaction
     * passed into this screen travels on to the processing step.
     */
    private fun onNewEvent(event: VirtualCardLandingViewModel.Event) {
        when (event) {
            is VirtualCardLandingViewModel.Event.NavigateToProcessing ->
                navigator.navigateToVirtualCardProcessing(event.data, event.incomingReaction)

            VirtualCardLandingViewModel.Event.ShowErrorDialog -> showErrorDialog()
        }.exhaustive
    }

    companion object {
        /**
         * The same key is used to write the bundle and to read it, which keeps getStartBundle and
         * getIncomingReaction in step.
         */
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * Returns null when the fragment has no arguments or the key is absent. BundleCompat
         * handles the typed Parcelable read across API levels.
         */
        private fun getIncomingReaction(
            fragment: FragmentVirtualCardLanding,
        ): ReactionIncomingEntity? =
            fragment.arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
            }

        /**
         * When incomingReaction is null, the key is left out entirely, so getIncomingReaction on
         * the resulting fragment yields null and the view model receives null.
         */
        fun getStartBundle(
            incomingReaction: ReactionIncomingEntity?,
        ) =
            Bundle().apply {
                incomingReaction?.let {
                    putParcelable(EXTRA_INCOMING_REACTION, it)
                }
            }
    }
}
