/*
 * Shows the virtual card processing form as Compose content inside a fragment and turns the view
 * model's one-shot events into navigation and bottom sheets. The start bundle carries the
 * processing data and an optional incoming reaction, and both reach VirtualCardProcessingViewModel
 * as Koin parameters. onCreateView collects the view model's state, and FullLayout picks one of
 * three screens: the failure result, the network error or the form. onViewCreated subscribes to
 * the event stream, and onNewEvent dispatches each event. Picking an account is a round trip:
 * AccountBox asks the view model, which emits ShowAccountDialog; showAccountsDialog opens the
 * sheet, and onAccountSelected reports the choice back.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800Transparent90
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.R
import ru.calrerel.dbosme.virtualcard.data.VirtualCardAvailableAccount
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.data.toAccountEntity
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent.NavigateToSmsConfirm
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent.ShowAccountDialog
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent.ShowConditionsWeb
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent.ShowInfoPdf
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent.ShowPaySysDialog
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingViewState

/**
 * Implements SelectAccountListener so the account sheet opened from showAccountsDialog can report
 * the chosen index back here.
 */
internal class FragmentVirtualCardProcessing : AbstractPhoneCallFragment(), SelectAccountListener {

    companion object {

        /**
         * Bundle keys shared by getStartBundle and the two extension getters below; renaming one
         * side alone makes the getters find nothing.
         */
        private const val EXTRA_PROCESS_DATA = "virtual_card_processing_data"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * Links the annotation pushed in BottomBlock to the lookup in its click handler; both must
         * use the same tag.
         */
        private const val CONDITIONS_CLICKABLE_TEXT_TAG = "URL"

        private const val INFO_URL = "https://www.bank.example/business/card/"

        /**
         * requireNotNull throws IllegalArgumentException when the fragment has no arguments or no
         * parcelable under this key, so the fragment must be created with a bundle from
         * getStartBundle.
         */
        val FragmentVirtualCardProcessing.processData: VirtualCardProcessingData
            get() = requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(it, EXTRA_PROCESS_DATA, VirtualCardProcessingData::class.java)
                }
            )

        /**
         * Null when there are no arguments or when getStartBundle was given no reaction, since the
         * key is then never written.
         */
        private val FragmentVirtualCardProcessing.incomingReaction: ReactionIncomingEntity?
            get() = arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
            }

        /**
         * Builds the fragment arguments that processData and incomingReaction read back.
         */
        fun getStartBundle(extraData: VirtualCardProcessingData, incomingReaction: ReactionIncomingEntity?): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_PROCESS_DATA, extraData)
                // A null reaction leaves the key out of the bundle rather than storing null.
                incomingReaction?.let {
                    putParcelable(EXTRA_INCOMING_REACTION, incomingReaction)
                }
            }
        }
    }

    /**
     * The navigator is resolved lazily with this fragment as its Koin parameter.
     */
    override val navigator: IVirtualCardNavigator by inject {
        parametersOf(this@FragmentVirtualCardProcessing)
    }
    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject()
    /**
     * Created lazily on first access with the values read from the arguments, so the arguments
     * must already be set by the time onViewCreated or the composition first touches viewModel.
     */
    internal val viewModel: VirtualCardProcessingViewModel by viewModel {
        parametersOf(processData, incomingReaction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Switches the status bar to the alternative color each time the view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Each new value from stateFlow recomposes FullLayout with the latest state.
                    val state by viewModel.stateFlow.collectAsState()
                    FullLayout(state = state)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events are only delivered while the view exists, and
        // observation ends with it.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun FullLayout(state: ProcessingViewState) {
        // Remembered before the branch, so the form keeps its scroll position when an error screen
        // is shown and then cleared within the same composition.
        val scrollState = rememberScrollState()
        // resultError is checked first, so if both it and isNetworkError are true, the failure
        // result screen wins.
        if (state.resultError) {
            VirtualCardResultScreen(
                result = Result.Fail,
                closeCallback = {
                    this.requireActivity().onBackPressedDispatcher.onBackPressed()
                },
                phoneCallback = {
                    val launcher = this.requestPermissionLauncher
                    val message = this.getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // CALL_PHONE is already granted, so the call is placed at once.
                        makeCall()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        // If the system says to show a rationale, a dialog pointing to the app
                        // settings is shown with the denied message instead of another request.
                        showPermissionSettingsDialog(this@FragmentVirtualCardProcessing, this@FragmentVirtualCardProcessing, message)
                    } else {
                        // Otherwise the system permission prompt is started through the launcher.
                        launcher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            )
        } else if (state.isNetworkError) {
            // Retry goes through preSign, the step that failed; the form is shown again only once the state clears
            // isNetworkError.
            ErrorScreenCell(
                type = ErrorScreenType.NetworkError,
                onRetryClick = viewModel::preSign
            )
        } else {
            // FragmentVirtualCardProcessingScaffoldContent returns a composable lambda; it is
            // invoked with the scaffold's padding values so the form lays out below the app bar.
            Scaffold(
                topBar = { AppBar() },
                content = { FragmentVirtualCardProcessingScaffoldContent(state, scrollState, this@FragmentVirtualCardProcessing).invoke(it) },
            )
        }
    }

    @Composable
    private fun AppBar() {
        // The bar has an empty title and shows only the back arrow.
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(
                    onClick = {
                        navigator.navigateUp(this@FragmentVirtualCardProcessing)
                    }
                ) {
                    Icon(
                        painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_arrow_left_24dp),
                        contentDescription = null,
                        tint = MaterialTheme.colors.colorNeutral100
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp,
        )
    }

    /**
     * Shows a label above its value; the caller's modifier is applied after the 18 dp top padding,
     * so any padding the caller adds stacks on top of it.
     */
    @Composable
    fun FieldCell(
        title: String,
        value: String,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 18.dp)
                .then(modifier)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300
            )
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = value,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100
            )
        }
    }

    @Composable
    internal fun AccountBox(data: VirtualCardProcessingData, selectedAccountIndex: Int) {
        // With a single account the row shows no arrow or divider, and tapping it does nothing;
        // with two or more it opens the account choice.
        val isEnabled = data.availableAccounts.size > 1
        Text(
            text = getString(R.string.virtual_card_processing_attach_to_account),
            modifier = Modifier
                .padding(top = 18.dp),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                // Click without ripple; the account choice opens only when there is more than one account
                .composed {
                    // The clickable stays enabled in every case; the isEnabled check inside the
                    // lambda decides whether the tap has an effect.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                    ) {
                        if (isEnabled) {
                            viewModel.showAccountDialog()
                        }
                    }
                },
        ) {
            Image(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_cur_rub),
                contentDescription = null,
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
            ) {
                // selectedAccountIndex must be a valid index into availableAccounts; an empty list
                // or an index out of range throws here during composition.
                Text(
                    text = data.availableAccounts[selectedAccountIndex].title,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = data.availableAccounts[selectedAccountIndex].sum,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.colorNeutral100
                )
            }
            if (isEnabled) {
                Icon(
                    painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_arrow_down_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colors.colorNeutral400
                )
            }
        }

        if (isEnabled) {
            Divider(
                modifier = Modifier.padding(top = 16.dp),
                color = MaterialTheme.colors.colorNeutral600
            )
        }
    }

    @Composable
    internal fun BottomBlock() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.colorNeutral800Transparent90),
        ) {
            // Uses the same viewModel.preSign call as the network error retry, so a failed submit
            // can be retried from there.
            ButtonCell3(
                text = stringResource(id = R.string.virtual_card_processing_apply),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                onClick = {
                    viewModel.preSign()
                }
            )
            // Builds prefix, a space, the styled clickable segment, a space and the suffix; only
            // the middle segment carries the tag.
            val annotatedString = buildAnnotatedString {
                append(stringResource(id = R.string.virtual_card_details_conditions_prefix))
                append(' ')
                // The annotation is pushed before the styled text and popped right after it, so
                // its range covers exactly the clickable words and not the spaces around them.
                pushStringAnnotation(
                    tag = CONDITIONS_CLICKABLE_TEXT_TAG,
                    annotation = INFO_URL,
                )
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.colorBlue100
                    )
                ) {
                    append(text = stringResource(id = R.string.virtual_card_details_conditions_clickable))
                }
                pop()
                append(' ')
                append(text = stringResource(id = R.string.virtual_card_details_conditions_suffix))
            }
            ClickableText(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp, bottom = 24.dp),
                text = annotatedString,
                style = MaterialTheme.typography.text_M_14_Regular.merge(
                    TextStyle(
                        color = MaterialTheme.colors.colorNeutral100,
                        textAlign = TextAlign.Center,
                    )
                ),
                onClick = { offset ->
                    annotatedString.getStringAnnotations(CONDITIONS_CLICKABLE_TEXT_TAG, offset, offset)
                        .firstOrNull()?.let { viewModel.showConditionsWeb() }
                }
            )
        }
    }

    private fun onNewEvent(event: ProcessingEvent) {
        // exhaustive makes this when an expression, so a new ProcessingEvent subtype without a
        // branch fails to compile.
        when (event) {
            is NavigateToSmsConfirm -> {
                // Passes the preSign result and the reaction carried by the event on to SMS
                // confirmation.
                navigator.navigateToSmsConfirm(
                    preSignResult = event.result,
                    reaction = event.incomingReaction,
                )
            }

            is ShowAccountDialog -> {
                showAccountsDialog(
                    availableAccounts = event.availableAccounts,
                    selectedAccountIndex = event.selectedAccountIndex
                )
            }

            is ShowInfoPdf -> {
                // The sheet's button first reports to the view model that the conditions info was
                // shown and then opens the PDF at the event's URL, passing a string resource as
                // mimeType.
                VirtualCardConditionsSheet(
                    onButtonClick = {
                        viewModel.sendConditionsInfoShow()
                        navigator.navigateToPdf(
                            pdfUrl = event.webUrl,
                            mimeType = getString(R.string.virtual_card_pdf_title)
                        )
                    }
                ).show(childFragmentManager, "VirtualCardConditionsSheet")
            }

            is ShowPaySysDialog -> {
                // Opens the payment system sheet on the current selection; a new choice is
                // forwarded to the view model, which updates the state.
                VirtualCardPaySysSheet(
                    paySysList = event.availablePaySys,
                    selectedSysIndex = event.selectedIndex,
                    onNewSystemSelected = { viewModel.onPaySysSelected(it) }
                ).show(childFragmentManager, "VirtualCardPaySysSheet")
            }

            is ShowConditionsWeb -> {
                // Opens the URL carried by the event, which comes from the view model rather than
                // from the annotation.
                navigator.navigateToWeb(url = event.webUrl)
            }
        }.exhaustive
    }

    private fun showAccountsDialog(
        availableAccounts: List<VirtualCardAvailableAccount>,
        selectedAccountIndex: Int,
    ) {
        // Touches are paused for a delay only when the host context implements TouchEventDisabler;
        // otherwise this step does nothing.
        val touchEventDisabler = (context as? TouchEventDisabler)
        touchEventDisabler?.disableTouchEventsForDelay()
        val accounts = availableAccounts.map { it.toAccountEntity() }
        // The sheet opens only if the selected account's number matches one of the mapped
        // entities; an index outside availableAccounts throws before that.
        val selectedAccount = accounts.find { it.number == availableAccounts[selectedAccountIndex].accountNumber }
        selectedAccount?.let { account ->
            selectAccountSheetLauncher.show(
                fragmentManager = childFragmentManager,
                title = getString(R.string.virtual_card_processing_attach_to_account),
                accounts = accounts,
                selectedAccountId = selectedAccountIndex,
                config = SelectAccountSheetConfig.AccountsList,
                accountTag = "",
                style = null
            )
        }
    }

    /**
     * Only the index is forwarded; the view model updates its state, and the recomposed AccountBox
     * then shows the new account.
     */
    override fun onAccountSelected(index: Int, alphaNumericCode: String) {
        viewModel.onAccountSelected(index)
    }
}
