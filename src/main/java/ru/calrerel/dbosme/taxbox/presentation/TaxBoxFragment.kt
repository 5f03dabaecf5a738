/*
 * Hosts a tax box screen written in Compose inside a Fragment, with the view model and navigator
 * supplied by Koin. Arguments written by getStartBundle are read back as the view model's
 * construction parameters. The view model's state is rendered by TaxBoxScreen, and its one-shot
 * events become navigation, a confirmation dialog or a conditions sheet in renderEvent. While the
 * fragment is resumed, a retry callback stays registered with a host activity that implements
 * NetworkAvailableSubscriber, and autofill results from the navigator are passed back to the view
 * model.
 */
package ru.calrerel.dbosme.taxbox.presentation

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxNavigator
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

class TaxBoxFragment : Fragment() {

    /**
     * Assigned in onAttach only when the host context implements the interface; otherwise it stays
     * null, and the subscribe and unsubscribe calls do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Resolved lazily, so the arguments are read on first access; a missing tax box source makes
     * that first access throw through pullTaxBoxSource.
     */
    private val viewModel: TaxBoxViewModel by viewModel {
        parametersOf(
            pullTaxBoxSource(),
            getIncomingReaction(this),
            pullTaxBoxAutofillStatus()
        )
    }

    /**
     * The fragment itself is passed as the parameter, which gives the navigator access to this
     * fragment.
     */
    private val navigator: ITaxBoxNavigator by inject { parametersOf(this) }

    // the same instance is used to subscribe and unsubscribe
    private val subscribeConnection: () -> Unit = {
        viewModel.onViewEvent(TaxBoxViewModel.ViewEvent.OnRetryLoading)
    }

    /**
     * Gives null when there are no arguments or no status under the key, so the autofill status is
     * optional.
     */
    private fun pullTaxBoxAutofillStatus(): TaxBoxAutofillStatusUi? {
        return arguments?.let {
            BundleCompat.getParcelable(
                it,
                ARG_TAX_BOX_AUTOFILL_STATUS,
                TaxBoxAutofillStatusUi::class.java
            )
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when there are no arguments or no source, so
     * the fragment must be started with a bundle from getStartBundle.
     */
    private fun pullTaxBoxSource(): TaxBoxSource {
        return requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, TAX_BOX_SOURCE, TaxBoxSource::class.java)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // set status bar color different from the default design system
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        // set asserted input mode different from the default Activity one
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this@TaxBoxFragment)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties the
            // UI to the fragment's view rather than to the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme() {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // observeAsState is seeded with viewModel.state, so the first frame
                        // already has a state before the LiveData emits.
                        TaxBoxScreen(
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            onViewEvent = viewModel::onViewEvent
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Removes the same lambda instance that onResume registered, so retries on regained
        // connectivity happen only while the screen is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is ignored, so network-driven retries are
        // skipped without any error.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Autofill results come back through the navigator and are passed to the view model as a
        // view event rather than being handled here.
        navigator.getTaxBoxAutofillStatusUiResult { taxBoxAutofillStatusUi ->
            viewModel.onViewEvent(
                TaxBoxViewModel.ViewEvent.OnTaxBoxAutofillStatusResult(
                    taxBoxAutofillStatusUi
                )
            )
        }
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so
        // navigation is never attempted without a view.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            renderEvent(
                event = event
            )
        }
        // A back press after a deeplink redirect is handled only when the origin screen is not
        // OFFER_INFO, and cleaning is requested for every origin except NOTIFICATION_HISTORY.
        handleBackPressByRedirectFromDeeplink(
            additionalVerification = {
                it != Screen.OFFER_INFO.value
            },
            onNavigate = {
                navigator.navigateBackToScreen(
                    fragment = this,
                    screenName = it,
                    requestClean = it != Screen.NOTIFICATION_HISTORY.value
                )
            }
        )
    }

    private fun renderEvent(
        event: TaxBoxViewModel.Event,
    ) {
        // The when has no else branch, so each new Event subtype must be handled here.
        when (event) {
            is TaxBoxViewModel.Event.NavigateToOpen -> {
                // The sign data is copied field by field; when event.taxBoxSignData is null, a
                // TaxBoxSignData with all four fields set to null is still passed.
                navigator.navigateToSms(
                    type = TaxBoxMethodType.Open,
                    entity = event.incomingReaction,
                    data = TaxBoxSignData(
                        phone = event.taxBoxSignData?.phone,
                        email = event.taxBoxSignData?.email,
                        percent = event.taxBoxSignData?.percent,
                        rkoaccounts = event.taxBoxSignData?.rkoaccounts,
                    )
                )
            }
            is TaxBoxViewModel.Event.NavigateToClose -> {
                // An invalid amount blocks the SMS step and shows the transfer dialog instead.
                if (event.isValidAmount) {
                    navigator.navigateToSms(TaxBoxMethodType.Close)
                } else {
                    showDialog()
                }
            }
            is TaxBoxViewModel.Event.NavigateToConditions -> {
                showSheet(list = event.conditions)
            }
            is TaxBoxViewModel.Event.NavigateToPdf -> {
                navigator.navigateToPdf(event.url)
            }
            is TaxBoxViewModel.Event.NavigateToUrl -> {
                navigator.navigateToWeb(event.url)
            }

            TaxBoxViewModel.Event.CloseFlow -> {
                // Leaves the flow by navigating up from this fragment.
                navigator.navigateUp(this)
            }
            is TaxBoxViewModel.Event.NavigateToAutofill -> {
                // The source is fixed to TAXBOX here, whatever source this screen was started
                // with.
                navigator.navigateToAutofill(
                    source = TaxBoxSource.TAXBOX,
                    ui = event.statusUi
                )
            }
        }
    }

    private fun showDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireContext(),
            ru.calrerel.dbosme.framework.R.style.AlertDialog
        )
        // Because the dialog is not cancelable, only its two buttons can dismiss it; the positive
        // button opens a transfer before it dismisses the dialog.
        builder
            .setTitle(R.string.tax_box_button_deactivate)
            .setMessage(R.string.tax_box_allert_subtitle)
            .setPositiveButton(
                R.string.tax_box_open_transfer_button
            ) { dialogInterface: DialogInterface, _: Int ->
                navigator.navigateTransfer()
                dialogInterface.cancel()
            }
            .setNegativeButton(
                R.string.tax_box_cancel_button,
            ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
            .setCancelable(false)

        builder.create()
            .show()
    }

    private fun showSheet(
        list: List<TaxBoxConditionUi>
    ) {
        // The sheet is shown through childFragmentManager, so its lifetime is bound to this
        // fragment.
        TaxBoxConditionsSheet.newInstance(
            conditions = list,
        )
            .show(
                childFragmentManager,
                "TaxBoxConditionsSheetTag"
            )
    }

    companion object {
        /**
         * Argument keys shared by getStartBundle and the readers above, which must use the same
         * key strings; only the autofill status key is public.
         */
        private const val TAX_BOX_SOURCE = "arg.tax.box.source"
        const val ARG_TAX_BOX_AUTOFILL_STATUS = "arg.autofill.status"
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"

        /**
         * Kept in the companion so it can be called inside the viewModel parameter block; it gives
         * null when no reaction was passed.
         */
        private fun getIncomingReaction(fragment: TaxBoxFragment): ReactionIncomingEntity? {
            return fragment.arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    ARG_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }
        }

        /**
         * Builds the arguments this fragment expects; only the source is required, and any null
         * optional value is left out of the bundle instead of being stored.
         */
        fun getStartBundle(
            source: TaxBoxSource,
            incomingReaction: ReactionIncomingEntity? = null,
            redirectFromScreen: String? = null,
            autofillStatus: TaxBoxAutofillStatusUi? = null,
        ): Bundle {
            return Bundle().apply {
                putParcelable(TAX_BOX_SOURCE, source)
                incomingReaction?.let { putParcelable(ARG_INCOMING_REACTION, it) }
                // The redirect origin is stored under a literal key instead of a constant from
                // this companion.
                redirectFromScreen?.let { putString("deeplink.redirect.from.screen", it) }
                autofillStatus?.let { putParcelable(ARG_TAX_BOX_AUTOFILL_STATUS, it) }
            }
        }
    }
}
