/*
 * Shows the details step of opening a deposit as a Compose screen: two account pickers, the
 * deposit conditions, a continue button and an optional link to the offer terms. The arguments
 * bundle built by getStartBundle carries the conditions, the account list and an optional incoming
 * reaction, and these are read back and handed to the Koin view model as its parameters. The
 * screen redraws from the view model's stateFlow, while one-off events are observed separately and
 * routed to a dialog or to the navigator. A picker tap opens an account sheet with a tag, and
 * onAccountSelected uses that same tag to update the matching account index in the view model.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import java.util.ArrayList
import ru.calrerel.dbosme.framework.compose.components.StatelessUiKitElement
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.depositcreate.R
import ru.calrerel.dbosme.depositcreate.navigation.DepositCreateDetailsNavigator
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions.Conditions
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsViewModel.DetailsEvent
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsViewModel.DetailsViewState
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.CollapsingToolbarConfig
import ru.calrerel.dbosme.framework.compose.components.CollapsingToolbarLayout
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800Transparent90
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class DepositCreateDetailsFragment : Fragment(), SelectAccountListener {

    companion object {

        /**
         * Tags given to the account sheet and matched again in onAccountSelected; both sides must
         * use these same constants or a selection is ignored.
         */
        private const val OUT_ACCOUNT_TAG = "out.account.tag"
        private const val PERCENT_ACCOUNT_TAG = "percent.account.tag"
        /**
         * Argument keys written by getStartBundle and read by the getters below; changing a key on
         * only one side makes the required getters throw.
         */
        private const val EXTRA_DEPOSIT_ACCOUNTS = "extra.deposit.accounts"
        private const val EXTRA_DEPOSIT_CONDITIONS = "extra.deposit.conditions"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"
        /**
         * Annotation tag for the offer link span in BottomOverlay; the click handler looks up
         * annotations only under this tag.
         */
        private const val OFFER_CLICKABLE_TEXT_TAG = "URL"

        /**
         * Throws IllegalArgumentException when there are no arguments or no conditions entry, so
         * the fragment must be created with a bundle from getStartBundle.
         */
        fun getDepositConditions(fragment: DepositCreateDetailsFragment): Conditions =
            requireNotNull(
                fragment.arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        EXTRA_DEPOSIT_CONDITIONS,
                        Conditions::class.java
                    )
                }
            )

        /**
         * Required like the conditions. The screen reads this list by outAccountIndex and
         * percentAccountIndex, so it needs at least one account for those reads to succeed.
         */
        fun getAccounts(fragment: DepositCreateDetailsFragment): List<AccountEntity> =
            requireNotNull(
                fragment.arguments?.let {
                    BundleCompat.getParcelableArrayList(
                        it,
                        EXTRA_DEPOSIT_ACCOUNTS,
                        AccountEntity::class.java
                    )
                }
            )

        /**
         * Returns null when the entry is absent, which is the normal case because getStartBundle
         * leaves the key out for a null reaction.
         */
        private fun getIncomingReaction(fragment: DepositCreateDetailsFragment): ReactionIncomingEntity? =
            fragment.arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }

        /**
         * Builds the arguments that the three getters above read back; the accounts are wrapped in
         * an ArrayList because putParcelableArrayList accepts only that type.
         */
        fun getStartBundle(
            conditions: Conditions,
            accounts: List<AccountEntity>,
            incomingReaction: ReactionIncomingEntity?,
        ): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_DEPOSIT_CONDITIONS, conditions)
                putParcelableArrayList(EXTRA_DEPOSIT_ACCOUNTS, ArrayList(accounts))
                // The key is written only for a non-null reaction, so its absence means no
                // reaction.
                incomingReaction?.let {
                    putParcelable(EXTRA_INCOMING_REACTION, incomingReaction)
                }
            }
        }
    }

    /**
     * Created lazily, so the arguments are read on first access, which happens during composition
     * in onCreateView; the arguments must be set before then.
     */
    private val viewModel by viewModel<DepositCreateDetailsViewModel> {
        parametersOf(
            getDepositConditions(this),
            getAccounts(this),
            getIncomingReaction(this),
        )
    }
    /**
     * The navigator receives this fragment as its Koin parameter.
     */
    private val navigator: DepositCreateDetailsNavigator by inject { parametersOf(this) }
    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject()
    /**
     * Stays null unless the parent found in onAttach implements OnNavigationListener.
     */
    private var onNavigationListener: OnNavigationListener? = null

    /**
     * Handles one-off events from the view model; exhaustive makes the when a checked expression,
     * so a new DetailsEvent subtype fails to compile until it is handled here.
     */
    private fun onNewEvent(event: DetailsEvent) {
        when (event) {
            is DetailsEvent.ShowInsufficientFundsDialog -> {
                // "Continue" goes ahead despite the warning. Cancel passes no action.
                DialogUtils.showDialog(
                    requireContext(),
                    resources.getString(R.string.deposit_create_details_insufficient_funds),
                    positiveBtn = Pair(
                        resources.getString(R.string.deposit_create_details_continue),
                        { viewModel.onContinueConfirmed() },
                    ),
                    negativeBtn = Pair(
                        resources.getString(FrameworkR.string.framework_action_cancel),
                        null,
                    ),
                )
            }

            is DetailsEvent.NavigateToSmsConfirm -> {
                // Passes the reaction on together with the confirmation data.
                navigator.navigateToSmsConfirm(event.data, event.incomingReaction)
            }

            is DetailsEvent.ShowPdf -> {
                navigator.navigateToPdf(event.pdfUrl)
            }

            is DetailsEvent.ShowWeb -> {
                navigator.navigateToWeb(event.webUrl)
            }
        }.exhaustive
    }

    /**
     * The tag says which sheet produced the selection. An unknown tag is ignored.
     */
    override fun onAccountSelected(index: Int, tag: String) {
        // Any tag other than the two constants falls through the when with no effect.
        when (tag) {
            OUT_ACCOUNT_TAG -> viewModel.onOutAccountChanged(index)
            PERCENT_ACCOUNT_TAG -> viewModel.onPercentAccountChanged(index)
        }
    }

    /**
     * Reads the current state snapshot so the sheet opens with the accounts as they are now and
     * the current out account preselected, tagged so onAccountSelected routes the result to
     * onOutAccountChanged.
     */
    fun showOutAccountSheet() {
        val vs = viewModel.state
        selectAccountSheetLauncher.show(
            childFragmentManager,
            resources.getString(R.string.deposit_create_details_out_account_title),
            vs.accounts,
            vs.outAccountIndex,
            SelectAccountSheetConfig.AccountsList,
            OUT_ACCOUNT_TAG,
            null,
        )
    }

    /**
     * Same as showOutAccountSheet, but preselects percentAccountIndex and uses the tag that routes
     * to onPercentAccountChanged.
     */
    fun showPercentAccountSheet() {
        val vs = viewModel.state
        selectAccountSheetLauncher.show(
            childFragmentManager,
            resources.getString(R.string.deposit_create_details_percent_account_title),
            vs.accounts,
            vs.percentAccountIndex,
            SelectAccountSheetConfig.AccountsList,
            PERCENT_ACCOUNT_TAG,
            null,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null, without throwing, when the parent does not
        // implement OnNavigationListener.
        parentInterfaceImpl?.let {
            onNavigationListener = it as? OnNavigationListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The alternative status bar colour is applied each time the view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar(FrameworkR.color.color_gray4) }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it lives as
            // long as the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // collectAsState recomposes the whole screen whenever the view model emits a
                    // new state.
                    DepositCreateDetailsScreen(viewModel.stateFlow.collectAsState().value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so dialogs
        // and navigation are never triggered without a view.
        viewModel.event.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }
    }

    @Composable
    fun DepositCreateDetailsScreen(state: DetailsViewState) {

        // The back arrow goes through the activity's back dispatcher, so any registered back
        // callbacks still run.
        CollapsingToolbarLayout(
            title = state.conditions.depositName,
            onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
            config = CollapsingToolbarConfig(
                expandedFontSize = 20.sp,
            ),
            toolbarColor = MaterialTheme.colors.colorNeutral700,
            overlayContent = { BottomOverlay(state = state) }
        ) {
            Surface(
                color = MaterialTheme.colors.colorNeutral700,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    // Both pickers are disabled when there is only one account, since the sheet
                    // would offer no other choice; their indices must stay within the accounts
                    // list.
                    AccountPicker(
                        title = stringResource(R.string.deposit_create_details_out_account_title),
                        selectedAccount = state.accounts[state.outAccountIndex],
                        onClick = ::showOutAccountSheet,
                        isEnabled = state.accounts.size > 1,
                    )
                    AccountPicker(
                        title = stringResource(R.string.deposit_create_details_percent_account_title),
                        selectedAccount = state.accounts[state.percentAccountIndex],
                        onClick = ::showPercentAccountSheet,
                        isEnabled = state.accounts.size > 1,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }
            }
            // The conditions block sits below the pickers inside the scrolling content, while
            // BottomOverlay is drawn over it.
            DepositConditions(state.conditions)
        }
    }

    @Composable
    private fun BoxScope.BottomOverlay(state: DetailsViewState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(color = MaterialTheme.colors.colorNeutral800Transparent90)
        ) {
            // The button only calls onContinueClicked; any dialog or navigation that follows comes
            // back through the event stream into onNewEvent.
            StatelessUiKitElement(
                elementConstructor = ::ButtonCell2,
                viewData = ButtonCell2ViewData(
                    shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                        text = stringResource(id = R.string.deposit_create_details_continue_button),
                    ),
                    clickListener = {
                        viewModel.onContinueClicked()
                    },
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            )

            // The terms line is shown only when the conditions carry an offer URL.
            state.conditions.offerUrl?.let { url ->
                val text = buildAnnotatedString {
                    append(stringResource(R.string.deposit_create_details_conditions_prefix))
                    append(' ')
                    // Between pushStringAnnotation and pop only the coloured clickable words carry
                    // the URL. If the prefix is 10 characters long, the annotation starts at
                    // offset 11, after the space, and ends where the clickable text ends, so the
                    // prefix and suffix are not links.
                    pushStringAnnotation(
                        OFFER_CLICKABLE_TEXT_TAG,
                        url,
                    )
                    withStyle(SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                        append(stringResource(R.string.deposit_create_details_conditions_clickable))
                    }
                    pop()
                    append(stringResource(R.string.deposit_create_details_conditions_suffix))
                }
                ClickableText(
                    text = text,
                    style = MaterialTheme.typography.text_M_14_Regular.merge(
                        TextStyle(
                            color = MaterialTheme.colors.colorNeutral100,
                            textAlign = TextAlign.Center,
                        )
                    ),
                    modifier = Modifier
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp),
                    onClick = { offset ->
                        text.getStringAnnotations(
                            tag = OFFER_CLICKABLE_TEXT_TAG,
                            start = offset,
                            end = offset,
                        ).firstOrNull()?.let {
                            navigator.navigateToWeb(it.item)
                        }
                    }
                )
            }
        }
    }

    @Composable
    private fun DepositConditions(conditions: Conditions) {
        Column(
            Modifier.padding(horizontal = 20.dp),
        ) {
            ConditionsTitle(
                text = stringResource(R.string.deposit_create_details_info_title),
                topPadding = 32.dp
            )

            // Both money fields below use the rouble symbol from CurrencyCode.RUBLE.
            val roubles = CurrencyCode.RUBLE
            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_sum
                ),
                value = DigitsUtil.formatMoney(BigDecimal(conditions.amountText)) +
                        " " +
                        roubles.symbol,
            )

            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_rate
                ),
                value = conditions.rate.replace(".", ",") + " %",
            )

            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_term
                ),
                value = LocalContext.current.resources.getQuantityString(
                    R.plurals.deposit_create_term_days,
                    conditions.term,
                    conditions.term
                ),
            )

            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_percent
                ),
                value = DigitsUtil.formatMoney(conditions.income) +
                        " " +
                        roubles.symbol,
            )

            ConditionsTitle(
                text = stringResource(R.string.deposit_create_details_extra_title),
                topPadding = 44.dp
            )

            // The three flags below are shown as localized yes or no through asUiString.
            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_early_termination
                ),
                value = conditions.isEarlyTerminationAllowed.asUiString(),
            )

            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_partial_withdrawal
                ),
                value = conditions.isPartialWithdrawalAllowed.asUiString(),
            )

            ConditionsField(
                label = stringResource(
                    R.string.deposit_create_details_info_label_replenishment
                ),
                value = conditions.isReplenishmentAllowed.asUiString(),
            )

            // Leaves space after the last row at the bottom of the conditions block.
            Spacer(
                modifier = Modifier.height(40.dp),
            )
        }
    }

    @Composable
    private fun ConditionsTitle(text: String, topPadding: Dp) {
        Text(
            text = text,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Bold,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPadding),
        )
    }

    /**
     * The label takes all the remaining width through weight 1, so the value keeps its natural
     * width against the right edge.
     */
    @Composable
    private fun ConditionsField(
        label: String, value: String, topPadding: Dp = 24.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPadding)
        ) {
            Text(
                text = label,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
                modifier = Modifier
                    .weight(
                        weight = 1f,
                    ),
            )

            Text(
                text = value,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }

    /**
     * A rounded, flat card showing one block of text in the neutral palette.
     */
    @Composable
    fun InformationCard(informationText: String) {
        Card(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 4.dp),
            shape = RoundedCornerShape(12.dp),
            backgroundColor = MaterialTheme.colors.colorNeutral600,
            elevation = 0.dp,
        ) {
            Text(
                modifier = Modifier.padding(12.dp),
                text = informationText,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }

    /**
     * Shows a caption above a card with the selected account; with isEnabled false the card
     * ignores taps but looks unchanged.
     */
    @Composable
    fun AccountPicker(
        title: String,
        selectedAccount: AccountEntity,
        onClick: () -> Unit,
        isEnabled: Boolean,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
            // clickable sits after padding, so the clickable area excludes the 4 dp gap above the
            // card.
            Card(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clickable(
                        enabled = isEnabled,
                        onClick = onClick,
                    ),
                shape = RoundedCornerShape(12.dp),
                backgroundColor = MaterialTheme.colors.colorNeutral800,
                elevation = 0.dp,
            ) {
                Text(
                    modifier = Modifier.padding(12.dp),
                    text = "${selectedAccount.typeTitle} ${DigitsUtil.formatAndCutAccountNumber(selectedAccount.number)}",
                    color = MaterialTheme.colors.colorBlue100,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
            }
        }
    }

    @Composable
    private fun Boolean.asUiString(): String = stringResource(
        if (this) {
            FrameworkR.string.framework_yes
        } else {
            FrameworkR.string.framework_no
        }
    )

}
