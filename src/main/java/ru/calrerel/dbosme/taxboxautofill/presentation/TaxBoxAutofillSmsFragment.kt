/*
 * Runs the SMS signing step of a tax box autofill change on top of SmsSignFragment, replacing its
 * result screens with fixed autofill texts and routing its view events. Callers pass
 * getStartBundle's bundle as arguments; the view model is built from the required status and the
 * optional reaction read back from them. The success text follows the view model's screenType, and
 * events go to the injected navigator.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxboxautofill.navigation.ITaxBoxAutofillSmsNavigator
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

@Suppress("DEPRECATION")
internal class TaxBoxAutofillSmsFragment : SmsSignFragment() {

    /**
     * Koin injects the navigator, passing this fragment as its definition parameter.
     */
    private val navigator: ITaxBoxAutofillSmsNavigator by inject { parametersOf(this) }

    /**
     * Koin parameters are positional: status first, then reaction, so the view model definition
     * must take them in this order.
     */
    override val viewModel: TaxBoxAutofillSmsViewModel by viewModel {
        parametersOf(
            pullAutofillStatus(),
            incomingReaction,
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when there are no arguments or no status
     * under ARG_AUTOFULL_STATUS.
     */
    private fun pullAutofillStatus(): TaxBoxAutofillStatusUi =
        requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_AUTOFULL_STATUS, TaxBoxAutofillStatusUi::class.java)
            }
        )

    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // Title, message, animation flags and the retry callback are ignored; the failure screen
        // shows fixed autofill texts with only a close button.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.tax_box_autofill_fail_message_title),
            description = stringResource(R.string.tax_box_autofill_fail_message),
            closeButton = ResultScreenButtonData.close(
                onClick = { onCloseClicked() }
            )
        )
    }

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        ResultScreenCell(
            type = ResultType.Success,
            title = stringResource(R.string.tax_box_success_title),
            description = stringResource(
                id = when (viewModel.screenType) {
                    ScreenType.DISCONNECT -> R.string.tax_box_autofill_disconnect_success_message
                    ScreenType.CONNECT -> R.string.tax_box_autofill_connect_success_message
                    ScreenType.CHANGE -> R.string.tax_box_autofill_change_success_message
                }
            ),
            closeButton = ResultScreenButtonData.navigateToMainPage(
                onClick = { onCloseClicked() }
            )
        )
    }

    /**
     * Close passes true to navigateToMainScreen unconditionally; NavigateBack delegates to
     * navigateUp with this fragment.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> navigator.navigateToMainScreen(true)
            ViewEvent.NavigateBack -> navigator.navigateUp(this)
        }.exhaustive
    }


    companion object {

        /**
         * Reaction key; the entry is absent when getStartBundle gets a null reaction.
         */
        const val ARG_AUTOFILL_INCOMING_REACTION = "arg.autofill.incoming.reaction"
        const val ARG_AUTOFULL_STATUS = "arg.autofill.status"

        /**
         * Yields null when there are no arguments or no reaction under its key.
         */
        private val TaxBoxAutofillSmsFragment.incomingReaction: ReactionIncomingEntity?
            get() = arguments?.let {
                BundleCompat.getParcelable(it, ARG_AUTOFILL_INCOMING_REACTION, ReactionIncomingEntity::class.java)
            }

        fun getStartBundle(
            incomingEntity: ReactionIncomingEntity?,
            taxBoxAutofillStatusUi: TaxBoxAutofillStatusUi
        ): Bundle =
            Bundle().apply {
                // A null reaction is left out rather than stored.
                if (incomingEntity != null) {
                    putParcelable(ARG_AUTOFILL_INCOMING_REACTION, incomingEntity)
                }
                // The status is always written, which pullAutofillStatus relies on.
                putParcelable(ARG_AUTOFULL_STATUS, taxBoxAutofillStatusUi)
            }

    }

}
