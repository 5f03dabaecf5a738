/*
 * Hosts a Compose screen inside a fragment view: a company card, an optional add-user row, a
 * tariff row with loading, error and retry states, and a two-tab pager of contact and bank-info
 * actions. MoreViewModel supplies MoreViewState for MoreScreen and emits MoreEvent values through
 * eventLiveData; onNewEvent turns these into navigation or a fragment result for the parent.
 * Organization switch outcomes arrive either through the parent's fragment result listener or
 * through the IOrganizationChangeCallback method, and both feed
 * viewModel.onOrganizationChangedResult. The phone row runs callToOffice, which asks for
 * CALL_PHONE and finishes in onRequestPermissionsResult. Start arguments are read once in
 * onViewCreated and then dropped.
 */
package ru.calrerel.dbosme.more.presentation

import android.Manifest.permission
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.CreationExtras.Empty
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.presentation.ChatViewModel
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.RoleDesc
import ru.calrerel.dbosme.core.data.model.RoleRight
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.SpinnersSize
import ru.calrerel.dbosme.framework.compose.components.ViewPager
import ru.calrerel.dbosme.framework.compose.components.ViewPagerElement
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.tertiary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.sendParentFragmentResult
import ru.calrerel.dbosme.more.R
import ru.calrerel.dbosme.more.databinding.FragmentMoreBinding
import ru.calrerel.dbosme.more.navigation.IMoreNavigator
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationChangeCallback
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationsDialog
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.organizations.api.presentation.model.ResultKey

/**
 * Implements DebugPickerCallbacks and IOrganizationChangeCallback, so the fragment itself is the
 * receiver for the debug picker choices and for organization switch outcomes. All dependencies
 * come from Koin through lazy inject delegates, so each one is resolved on first use rather than
 * at construction.
 */
class MoreFragment : Fragment(), DebugPickerCallbacks, IOrganizationChangeCallback {

    /**
     * The fragment is passed as a definition parameter, so the navigator is built for this
     * fragment instance.
     */
    internal val navigator: IMoreNavigator by inject { parametersOf(this) }
    /**
     * The hosting activity, not the fragment, is passed as the definition parameter; the value is
     * read when viewModel is first accessed, so the fragment must be attached by then.
     */
    internal val viewModel: MoreViewModel by inject { parametersOf(activity) }
    private lateinit var binding: FragmentMoreBinding
    internal val analyticsSender: IAnalyticsSender by inject()
    /**
     * Request code used both when asking for CALL_PHONE and when matching the answer in
     * onRequestPermissionsResult; the two must stay equal or a granted permission never starts the
     * call.
     */
    private val requestCodeCall = 1060
    /**
     * Kept only in memory: a recreated fragment starts again at false, so the settings dialog is
     * skipped once more after recreation.
     */
    private var neverAskAgain = false
    private val featureFlagManager: IFeatureToggleManager by inject()
    private val organizationsDialog: IOrganizationsDialog by inject()
    /**
     * Resolved with requireActivity(), so the first access throws if the fragment is detached; it
     * is touched only after a successful organization switch.
     */
    private val chatViewModel: ChatViewModel by inject { parametersOf(requireActivity()) }

    /**
     * Evaluated once when the fragment object is constructed, which also resolves
     * featureFlagManager at that moment; toggling the flag later has no effect on this instance.
     * It switches the status bar color, the background shades, the profile title, the card
     * elevation and the add-user row.
     */
    internal val isAddUserEnabled = featureFlagManager.isFeatureEnabled("android_roles_v2")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The status bar color is set before inflation so it already matches the top bar
        // background chosen later in MoreScreen for the same flag.
        with(StatusBarColorManager) { useAlternativeColorStatusBar(
            if (isAddUserEnabled) ru.calrerel.dbosme.framework.R.color.color_gray4 else android.R.color.white
        ) }
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        binding.moreComposeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view is detached from the window, so the Compose tree follows
            // onCreateView/onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    MoreFragmentThemedContent(this@MoreFragment).invoke()
                }
            }
        }
        return binding.root
    }

    @Composable
    fun MoreScreen(state: MoreViewModel.MoreViewState) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { MoreTopBarTitle() },
                    actions = { MoreScreenSettingsIcon(this@MoreFragment) },
                    backgroundColor = if (isAddUserEnabled) {
                        MaterialTheme.colors.colorNeutral700
                    } else {
                        MaterialTheme.colors.colorNeutral800
                    },
                    elevation = 0.dp
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .background(
                        if (isAddUserEnabled) {
                            MaterialTheme.colors.colorNeutral700
                        } else {
                            MaterialTheme.colors.colorNeutral800
                        }
                    )
            ) {
                // Example: the flag on but canAddUsers false gives showAddUsers false, so the card
                // keeps its 16dp bottom padding; with both true the padding drops to 0dp because
                // AddUsersRole adds its own 8dp top padding.
                val showAddUsers = isAddUserEnabled && state.canAddUsers
                CompanyCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 20.dp,
                            bottom = if (showAddUsers) 0.dp else 16.dp
                        ),
                    companyName = state.selectedOrganizationName,
                    state = state,
                    isCompanyChangeEnabled = state.isCompanyChangeEnabled,
                    onClick = MoreScreenOrganizationChangeAction(this@MoreFragment, state)
                )

                if (isAddUserEnabled && state.canAddUsers) {
                    AddUsersRole()
                }

                // This inner column always uses colorNeutral800, so with the flag on it stands out
                // against the colorNeutral700 page background above it.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .background(MaterialTheme.colors.colorNeutral800)
                        .fillMaxWidth()
                ) {
                    TariffAction(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        loading = state.tariff.progress,
                        error = state.tariff.error,
                        model = state.tariff.model
                    )

                    MoreActions(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(),
                        selectedTabPosition = state.selectedTabPosition,
                        isSendEnabled = state.isSendEnabled,
                        appVersion = state.version
                    )
                }
            }
        }
    }

    /**
     * Runs on every view creation, so the tariff redirect handling, the event observer and the
     * result listener are all tied to the current view lifecycle and are not duplicated across
     * views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the observer is registered; events posted by the view model during this
        // call reach onNewEvent only if eventLiveData keeps the latest value for new observers.
        handleNavigateToTariff()
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::onNewEvent)

        val requestKey = ResultKey.MORE_REQUEST.value
        val resultKey = ResultKey.MORE_RESULT.value

        // The listener is bound to the view lifecycle. A result value that is not an
        // OrganizationChangeResult (the main screen's true after a switch) goes to OrganizationsResultListener.
        parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { key, bundle ->
            (bundle.get(resultKey) as? OrganizationChangeResult)?.let { result ->
                viewModel.onOrganizationChangedResult(result)
            } ?: OrganizationsResultListener(resultKey, this).onFragmentResult(key, bundle)
        }
    }

    /**
     * Each MoreEvent branch is terminal; the exhaustive call makes the when an expression, so
     * adding a MoreEvent subtype without a branch fails to compile here.
     */
    internal fun onNewEvent(event: MoreViewModel.MoreEvent) {
        when (event) {
            is MoreViewModel.MoreEvent.NavigateToTariff -> {
                navigator.navigateToTariff(
                    list = event.list,
                    isMyTariff = event.isMyTariff,
                    redirectFromScreen = event.redirectFromScreen
                )
            }
            MoreViewModel.MoreEvent.SendOrganizationChangedResult -> {
                // Sends true to the parent under the main request key; the same kind of plain
                // Boolean result is what the listener in onViewCreated hands to
                // OrganizationsResultListener.
                sendParentFragmentResult(
                    requestKey = ResultKey.MAIN_REQUEST.value,
                    resultKey = ResultKey.MAIN_RESULT.value,
                    value = true
                )
            }
            MoreViewModel.MoreEvent.NavigateToRoles -> {
                navigator.navigateToRoles()
            }
        }.exhaustive
    }

    /**
     * Reads the redirect flag and source screen from the start bundle built by getStartBundle. A
     * missing or null flag reads as false, since Bundle.getBoolean falls back to false.
     */
    private fun handleNavigateToTariff() {
        arguments?.let { bundle ->
            viewModel.handleNavigateToTariff(
                isRedirectToTariff = bundle.getBoolean(ARG_REDIRECT_TO_TARIFF),
                redirectFromScreen = bundle.getString("deeplink.redirect.from.screen")
            )
        }
        // The arguments are cleared and detached after the first read so that a later
        // onViewCreated, such as after returning from the back stack, does not redirect to the
        // tariff screen again.
        arguments?.clear()
        this.arguments = null
    }

    /**
     * Handles only the CALL_PHONE request. A grant places the call at once; a denial with no
     * rationale to show is treated as "never ask again".
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == requestCodeCall) {
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // callToOffice checks the permission again, which now passes, so it navigates to
                // the dialer without asking a second time.
                callToOffice()
            } else if (permissions.isNotEmpty()) {
                // Example: on the first denial that reports no rationale, neverAskAgain is still
                // false, so no dialog appears and the flag becomes true; from the next such denial
                // on, the dialog offers the app settings screen.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    //never ask again
                    if (neverAskAgain) {
                        showAlertDialog { builder ->
                            builder.apply {
                                setMessage(getString(R.string.more_permission_denied_message))
                                setPositiveButton(R.string.more_dialog_pincode_settings_positive) { dialog, _ ->
                                    navigator.navigateToAppSettings(this@MoreFragment)
                                    dialog.cancel()
                                }
                                setNegativeButton(R.string.more_dialog_skip_negative_button_text) { dialog, _ ->
                                    dialog.cancel()
                                }
                            }
                        }
                    }
                    neverAskAgain = true
                }
            }
        }
    }

    /**
     * Called directly by the organizations dialog path; a Success result also makes the chat view
     * model reload accounts.
     */
    override fun onOrganizationChanged(result: OrganizationChangeResult) {
        viewModel.onOrganizationChangedResult(result)
        // The switch took the old company's chat down: the Chat tab loads the new company's one.
        if (result is OrganizationChangeResult.Success) chatViewModel.handleUpdateAccounts()
    }

    @Composable
    fun Preview() {
        val info = UserInfo(
            userId = 1,
            firstName = "Горюн",
            middleName = "Горюнович",
            lastName = "Горемыкин",
            shortName = "Горемыкин Г.Г.",
            phone = "phone",
            email = "email",
            organizationsList = listOf<OrganizationData>(
                OrganizationData(
                    "001",
                    "name",
                    "123",
                    true,
                    listOf<RoleRight>(
                        RoleRight(rightCode = "allSign", rightState = false)
                    ),
                    "Оператор",
                    null
                )
            )
        )
        val data = TariffData(
            progress = false,
            error = false,
            TariffModel(
                "Стандартный", listOf()
            )
        )
        MoreScreen(
            state = MoreViewModel.MoreViewState(
                defaultOrgName = "ИП Горемыкин Иннокентий",
                selectedTabPosition = 0,
                userInfo = info,
                isSendEnabled = true,
                version = "1.5",
                tariff = data,
                isOrganizationLoading = false,
                canAddUsers = true
            )
        )
    }

    @Composable
    private fun CompanyCard(
        modifier: Modifier = Modifier,
        companyName: String,
        state: MoreViewModel.MoreViewState,
        isCompanyChangeEnabled: Boolean,
        onClick: () -> Unit
    ) {
        if (isAddUserEnabled) {
            Text(
                modifier = modifier,
                text = stringResource(R.string.more_profile_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_M_24_Medium
            )
        }

        Card(
            modifier = Modifier.animateContentSize().then(modifier),
            shape = RoundedCornerShape(12.dp),
            elevation = if (isAddUserEnabled) 0.dp else 8.dp
        ) {
            CompanyCardContent(
                isCompanyChangeEnabled,
                onClick,
                state,
                this,
                companyName
            )
        }
    }

    @Composable
    private fun TariffAction(
        modifier: Modifier,
        loading: Boolean,
        error: Boolean,
        model: TariffModel? = null
    ) = Row(
        modifier = modifier
            .height(48.dp)
            .background(MaterialTheme.colors.colorNeutral800)
            .clickable(enabled = model != null, onClick = TariffClickAction(model, this@MoreFragment))
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = getString(R.string.more_tariff_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            if (error) {
                Text(
                    text = getString(R.string.more_tariff_error),
                    color = MaterialTheme.colors.colorOrange100,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
        if (model != null) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colors.colorNeutral700
            ) {
                // TariffNameText(model) returns a composable lambda, which is invoked at once
                // inside the Surface.
                TariffNameText(model)()
            }
            Icon(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_arrow_right_more),
                contentDescription = null,
                tint = MaterialTheme.colors.tertiary
            )
        }
        if (error) {
            // The retry action is bound to viewModel, which is expected to reload the tariff and
            // update state.tariff.
            IconButton(
                onClick = TariffRepeatAction(viewModel),
                modifier = Modifier.size(24.dp)
            ) {
                TariffRetryIcon()
            }
        }
        if (loading) {
            FullScreenLoader(size = SpinnersSize.MEDIUM)
        }
    }

    @Composable
    private fun CommunicationActions(
        isSendEnabled: Boolean
    ) = Column(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral800)
    ) {
        RowCell(
            title = stringResource(id = R.string.more_bank_phone),
            subtitle = stringResource(id = R.string.more_bank_description_phone),
            startIcon = R.drawable.ic_phone_new,
            endIcon = null,
            onClick = {
                analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_-_Еще_Телефон_клик"))
                callToOffice()
            }
        )
        RowCell(
            modifier = Modifier.padding(top = 8.dp),
            title = if (featureFlagManager.isFeatureEnabled("android_mail_dialogs")) {
                stringResource(id = R.string.more_dialogs)
            } else {
                stringResource(id = R.string.more_send_documents)
            },
            subtitle = stringResource(id = R.string.more_send_documents_description),
            startIcon = ru.calrerel.dbosme.framework.R.drawable.ic_attach_new,
            isEnabled = isSendEnabled,
            onClick = {
                analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_ДСФ_Еще_Отправить документы_клик"))
                navigator.navigateToAttachDocument()
            }
        )
        RowCell(
            modifier = Modifier.padding(top = 8.dp),
            title = stringResource(id = R.string.more_bank_support),
            subtitle = stringResource(id = R.string.more_bank_description_support),
            startIcon = R.drawable.ic_bank_support_new,
            onClick = {
                analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_Обратная связь_Еще_Написать разработчикам_клик"))
                navigator.navigateToFeedback()
            }
        )
        // The FAQ row exists only while its feature flag is on and opens an in-app web page titled
        // with the same string as the row.
        if (featureFlagManager.isFeatureEnabled("android_faq")) {
            RowCell(
                modifier = Modifier.padding(top = 8.dp),
                title = stringResource(id = R.string.more_faq),
                subtitle = stringResource(id = R.string.more_faq_subtitle),
                startIcon = R.drawable.ic_faq,
                onClick = {
                    navigator.navigateToWeb(
                        url = "https://support.bank.example/business",
                        title = getString(R.string.more_faq)
                    )
                }
            )
        }
    }

    @Composable
    private fun AboutActions(appVersion: String) = Column(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral800)
    ) {
        RowCell(
            title = stringResource(id = R.string.more_map),
            subtitle = stringResource(id = R.string.more_map_subtitle),
            startIcon = R.drawable.ic_map_new,
            onClick = {
                analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_-_Еще_Банк на карте_клик"))
                navigator.navigateToWeb("https://bank.example/offices", getString(R.string.more_map))
            }
        )
        RowCell(
            modifier = Modifier.padding(top = 8.dp),
            title = stringResource(id = R.string.more_news),
            subtitle = stringResource(id = R.string.more_news_subtitle),
            startIcon = R.drawable.ic_news_new,
            onClick = {
                analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_-_Еще_Новости банка_клик"))
                navigator.navigateToWeb("https://bank.example/news", getString(R.string.more_news))
            }
        )
        RowCell(
            modifier = Modifier.padding(top = 8.dp),
            title = stringResource(id = R.string.more_about),
            subtitle = appVersion,
            startIcon = R.drawable.ic_about_new,
            onClick = {
                analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_-_Еще_О приложении_клик"))
                navigator.navigateToAbout()
            }
        )
    }

    @Composable
    private fun ColumnScope.MoreActions(
        modifier: Modifier,
        selectedTabPosition: Int,
        isSendEnabled: Boolean,
        appVersion: String
    ) = ViewPager(
        modifier = modifier.background(MaterialTheme.colors.colorNeutral800),
        elements = listOf(
            ViewPagerElement(
                titleResId = R.string.more_actions_communication,
                onTitleClickedCallback = {
                    analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_-_Еще_Связь_клик"))
                },
                content = { CommunicationActions(isSendEnabled) }
            ),
            ViewPagerElement(
                titleResId = R.string.more_actions_about,
                onTitleClickedCallback = {
                    analyticsSender.sendEvent(AnalyticsEvent(eventName = "-_-_Еще_О Банке_клик"))
                },
                content = {
                    AboutActions(appVersion)
                }
            )
        ),
        position = selectedTabPosition,
        onPositionChanged = { viewModel.onTabPositionChanged(it) }
    )

    @Composable
    private fun AddUsersRole() =
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.colorNeutral800)
                .clickable(onClick = { viewModel.onAddUserRoleClick() }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                text = stringResource(R.string.more_roles_add),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )

            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            Icon(
                modifier = Modifier
                    .padding(end = 12.dp),
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_arrow_right_more),
                contentDescription = null,
                tint = MaterialTheme.colors.tertiary
            )
        }

    /**
     * Returns empty extras instead of the fragment's default set, so any ViewModel created through
     * the default factory gets no arguments, application or saved-state owner from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    /**
     * Places the call only when the permission is already held; otherwise isPermissionCallGranted
     * starts the request and the call waits for onRequestPermissionsResult.
     */
    private fun callToOffice() {
        if (isPermissionCallGranted()) {
            navigator.navigateToPhoneCall(requireContext(), "tel:88005550100")
        }
    }

    /**
     * Has a side effect: when CALL_PHONE is missing it sends the permission request before
     * returning false.
     */
    private fun isPermissionCallGranted(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireActivity(),
                permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(permission.CALL_PHONE),
                requestCodeCall
            )
            false
        } else true
    }

    /**
     * The caller fills in the message and buttons, and the dialog is then made non-cancelable, so
     * only its buttons can close it.
     */
    private fun showAlertDialog(func: (builder: AlertDialog.Builder) -> Unit) {
        val builder = AlertDialog.Builder(requireActivity(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
        func(builder)
        builder
            .setCancelable(false)
            .show()
    }

    internal fun showOrganizationChangeDialog(list: List<OrganizationData>) {
        // Passes this fragment, which implements IOrganizationChangeCallback, together with the
        // list of organizations to show.
        organizationsDialog.show(this, true, list)
    }

    internal fun showRightsDialog(list: List<RoleDesc>) {
        // Shown on the child fragment manager, so the sheet belongs to this fragment and goes away
        // with it.
        RightsDescriptionSheet.newInstance(list)
            .show(childFragmentManager, "RightsDescriptionSheet")
    }

    companion object {

        /**
         * The redirect flag key is private, while the source screen key is written as a literal
         * both here and in handleNavigateToTariff; the two literals must stay identical.
         */
        private const val ARG_REDIRECT_TO_TARIFF = "arg.redirect.to.tariff"

        /**
         * Builds the start arguments read by handleNavigateToTariff. Both values may be null, and
         * a null redirect flag is read back as false.
         */
        fun getStartBundle(
            isRedirectToTariff: Boolean?,
            redirectFromScreen: String? = null
        ) = bundleOf(
            ARG_REDIRECT_TO_TARIFF to isRedirectToTariff,
            "deeplink.redirect.from.screen" to redirectFromScreen
        )
    }

    /**
     * Debug picker choice: opens the screen that shows the Compose components.
     */
    override fun onComposeComponentsSelected() {
        navigator.navigateToComposeComponentsActivity()
    }

    /**
     * Debug picker choice: opens the feature toggles screen.
     */
    override fun onFeatureTogglesSelected() {
        navigator.navigateToFeatureTogglesFragment()
    }
}
