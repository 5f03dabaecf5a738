/*
 * Shows the SMS-confirmation screen for signing a VED product on top of SmsSignFragment. Callers
 * build the fragment's arguments with getStartBundle. The view model is created through Koin from
 * the pre-sign data and the optional incoming reaction, both read back from those arguments. The
 * success and failure result screens show fixed texts. Navigation events from the base class are
 * sent to the navigator, which either goes back or closes the flow with a success flag.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.ved

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

class VedProductSmsFragment : SmsSignFragment() {

    /**
     * Resolved lazily through Koin, with this fragment passed as the injection parameter.
     */
    private val navigator: IVedProductSmsNavigator by inject {
        parametersOf(this)
    }

    /**
     * The arguments are read on first access. getPreSignData throws if the fragment was not
     * started with a getStartBundle bundle.
     */
    override val viewModel: VedProductSmsViewModel by viewModel {
        parametersOf(
            getPreSignData(),
            getIncomingReaction()
        )
    }

    @Composable
    private fun SignFailurePreview() {
        // Preview-only call; nulls are harmless because the override ignores title and message.
        SignFailure(null, null, false, false, {}, {})
    }

    @Composable
    private fun SignSuccessPreview() {
        SignSuccess(null, null, false, false) {}
    }

    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // The title, message and animation flags are ignored and fixed string resources are used
        // instead. Only the failure screen gets a retry button.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.sms_products_ved_unsuccess_title),
            description = stringResource(R.string.sms_products_ved_unsuccess_description),
            closeButton = ResultScreenButtonData.close(onCloseClicked),
            actionButton = ResultScreenButtonData.retry(onRetryClicked)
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
            title = stringResource(R.string.sms_products_ved_success_title),
            description = stringResource(R.string.sms_products_ved_success_description),
            closeButton = ResultScreenButtonData.close(onCloseClicked)
        )
    }

    /**
     * Replaces the fragment's default creation extras with empty ones, so the view model's inputs
     * arrive only through the Koin parameters above.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onNewEvent(event: ViewEvent) {
        // Used as an expression, so every ViewEvent case must be handled here.
        when (event) {
            ViewEvent.NavigateBack -> navigator.navigateUp(this)
            is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
        }.exhaustive
    }

    companion object {
        private const val ARG_PRESIGN_DATA = "arg.presign.data"
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"

        /**
         * Returns null when there are no arguments or no reaction was stored.
         */
        private fun VedProductSmsFragment.getIncomingReaction(): ReactionIncomingEntity? {
            return arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    ARG_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }
        }

        fun getStartBundle(
            preSignData: VedProductPreSignData,
            incomingReaction: ReactionIncomingEntity?
        ) = Bundle().apply {
            putParcelable(ARG_PRESIGN_DATA, preSignData)
            // The reaction is stored only when present, so reading it back yields null otherwise.
            incomingReaction?.let { putParcelable(ARG_INCOMING_REACTION, it) }
        }

        /**
         * Throws IllegalArgumentException when the arguments or the pre-sign data are missing.
         */
        fun VedProductSmsFragment.getPreSignData(): VedProductPreSignData {
            return arguments?.let {
                BundleCompat.getParcelable(it, ARG_PRESIGN_DATA, VedProductPreSignData::class.java)
            } ?: throw IllegalArgumentException("Required value was null.")
        }
    }
}
