/*
 * Hosts the tax box autofill screen as Compose content inside a fragment, connecting its start
 * arguments, network reconnects and one-shot events to a TaxBoxAutofillViewModel. Arguments
 * written by getStartBundle are read back when the view model is first created, and are passed as
 * parameters in the order source, previous status UI, incoming reaction, status. The screen draws
 * the view model's state and sends user actions back through onViewEvent. A separate event stream,
 * observed once the view exists, becomes navigation or a confirmation dialog. While the fragment
 * is resumed, a host that implements NetworkAvailableSubscriber can trigger a retry of loading.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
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
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.navigation.ITaxBoxAutofillNavigator
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

class TaxBoxAutoFillFragment: Fragment() {

    private val navigator: ITaxBoxAutofillNavigator by inject { parametersOf(this) }
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * The factory lambda runs lazily on first access, so arguments must already be set; a missing
     * source or status makes that first access throw IllegalArgumentException.
     */
    internal val viewModel: TaxBoxAutofillViewModel by viewModel {
        val source = pullTaxBoxSource()
        val previousStatusUi = getTaxBoxAutofillPreviousStatusUi()
        val incomingReaction = getIncomingReaction()
        val taxBoxStatus = pullTaxBoxStatus()
        parametersOf(
            source,
            previousStatusUi,
            incomingReaction,
            taxBoxStatus
        )
    }

    /**
     * Held in one property so the same lambda reference is passed to subscribe in onResume and to
     * unSubscribe in onPause.
     */
    private val subscribeConnection = {
        viewModel.onViewEvent(
            TaxBoxAutofillViewModel.ViewEvent.OnRetryLoading
        )
    }

    /**
     * Throws when there are no arguments or the key holds no TaxBoxSource, because
     * BundleCompat.getParcelable then yields null.
     */
    private fun pullTaxBoxSource(): TaxBoxSource {
        return arguments?.let {
            BundleCompat.getParcelable(it, TAX_BOX_AUTOFILL_SOURCE, TaxBoxSource::class.java)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun pullTaxBoxStatus(): TaxBoxStatus {
        return arguments?.let {
            BundleCompat.getParcelable(it, TAX_BOX_STATUS, TaxBoxStatus::class.java)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The subscriber is kept only when the host context implements the interface; otherwise
        // the calls in onPause and onResume do nothing and no reconnect retry happens.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) {
            this@TaxBoxAutoFillFragment.useAlternativeColorStatusBar()
        }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this@TaxBoxAutoFillFragment)
        return ComposeView(requireContext()).apply {
            // Disposing with the view tree's lifecycle ties the composition to the fragment's
            // view, so it is rebuilt when the view is recreated.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // viewModel.state seeds the first frame, so the screen has content before
                        // the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        TaxBoxAutoFillScreen(
                            state = state,
                            onViewEvent = viewModel::onViewEvent
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        // Subscribing only between onResume and onPause means a network return while paused
        // triggers no retry.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not add a second observer.
        viewModel
            .eventLiveData
            .observe(viewLifecycleOwner, ::renderEvent)
    }

    @Suppress("ForbiddenComment")
    internal fun renderEvent(event: TaxBoxAutofillViewModel.Event) {
        when (event) {
            is TaxBoxAutofillViewModel.Event.NavigateToAutofillConnection -> {
                navigator.navigateToSms(
                    event.incomingReaction,
                    event.taxBoxAutofillStatus
                )
            }
            TaxBoxAutofillViewModel.Event.ShowUnsavedDialog -> {
                showUnsavedDialog()
            }
            is TaxBoxAutofillViewModel.Event.NavigateToDisconnectAutofill -> {
                // Disconnecting goes through a confirmation dialog first, then reaches the same
                // SMS navigation as NavigateToAutofillConnection.
                showDisconnectDialog(event.incomingReaction, event.taxBoxAutofillStatus)
            }
            is TaxBoxAutofillViewModel.Event.NavigateToSaveTaxBox -> {
                // The source passed on is always AUTOFILL, whatever source this fragment was
                // started with.
                navigator.navigateToTaxbox(
                    event.incomingReaction,
                    event.taxBoxAutofillStatus,
                    TaxBoxSource.AUTOFILL
                )
            }
        }
    }

    private fun showDisconnectDialog(
        entity: ReactionIncomingEntity?,
        ui: TaxBoxAutofillStatusUi,
    ) {
        // With setCancelable(false), back presses and outside touches do not close the dialog;
        // only its buttons do.
        AlertDialog
            .Builder(
                requireContext(),
                ru.calrerel.dbosme.framework.R.style.AlertDialog
            )
            .setTitle(R.string.tax_box_autofill_disconnect_dialog_title)
            .setPositiveButton(R.string.tax_box_autofill_disconnect_dialog_disconnect_button) { di, _ ->
                di.cancel()
                navigator.navigateToSms(entity, ui)
            }
            .setNegativeButton(R.string.tax_box_cancel_button) { di, _ -> di.cancel() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showUnsavedDialog() {
        AlertDialog
            .Builder(
                requireContext(),
                ru.calrerel.dbosme.framework.R.style.AlertDialog
            )
            .setTitle(R.string.tax_box_autofill_unsaved_dialog_title)
            .setPositiveButton(R.string.tax_box_autofill_unsaved_dialog_dont_save) { di, _ ->
                di.cancel()
                // Leaving the screen happens only after the user confirms not saving; the negative
                // button just closes the dialog and stays here.
                navigator.navigateUp(this)
            }
            .setNegativeButton(R.string.tax_box_cancel_button) { di, _ -> di.cancel() }
            .setCancelable(false)
            .create()
            .show()
    }

    companion object {
        /**
         * Null optional values are still stored under their keys, and the matching readers then
         * return null; taxBoxStatus defaults to ACTIVATED.
         */
        fun getStartBundle(
            source: TaxBoxSource,
            previousStatusUi: TaxBoxAutofillStatusUi? = null,
            incomingReaction: ReactionIncomingEntity? = null,
            taxBoxStatus: TaxBoxStatus = TaxBoxStatus.ACTIVATED
        ): Bundle = Bundle().apply {
            putParcelable(TAX_BOX_AUTOFILL_SOURCE, source)
            putParcelable(TAX_BOX_STATUS_UI, previousStatusUi)
            putParcelable(TAX_BOX_AUTOFILL_ARG_INCOMING_REACTION, incomingReaction)
            putParcelable(TAX_BOX_STATUS, taxBoxStatus)
        }

        private const val TAX_BOX_AUTOFILL_SOURCE = "arg.tax.box.autofill.source"
        private const val TAX_BOX_STATUS_UI = "arg.tax.box.status.ui"
        private const val TAX_BOX_AUTOFILL_ARG_INCOMING_REACTION =
            "arg.tax.box.autofill.incoming.reaction"
        /**
         * Unlike the other keys, this one is public, so code outside the class can refer to the
         * status argument.
         */
        const val TAX_BOX_STATUS = "arg.tax.box.status"

        /**
         * Returns null when there are no arguments or nothing was stored under the key, which the
         * view model receives as its previous status.
         */
        private fun TaxBoxAutoFillFragment.getTaxBoxAutofillPreviousStatusUi():
                TaxBoxAutofillStatusUi? =
            arguments?.let {
                BundleCompat.getParcelable(it, TAX_BOX_STATUS_UI, TaxBoxAutofillStatusUi::class.java)
            }

        private fun TaxBoxAutoFillFragment.getIncomingReaction(): ReactionIncomingEntity? {
            return arguments
                ?.let {
                    BundleCompat.getParcelable(
                        it,
                        TAX_BOX_AUTOFILL_ARG_INCOMING_REACTION,
                        ReactionIncomingEntity::class.java
                    )
                }
        }
    }
}
