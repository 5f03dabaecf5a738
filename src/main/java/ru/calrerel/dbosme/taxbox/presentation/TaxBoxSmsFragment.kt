/*
 * Shows the SMS confirmation step for opening or closing a tax box. It reuses the SMS signing flow
 * of its base fragment and supplies the tax-box result screens and navigation. Callers build the
 * arguments with getStartBundle, and the fragment reads them back to set up its view model and to
 * choose the success text. View events from the base flow go to an injected navigator.
 */
package ru.calrerel.dbosme.taxbox.presentation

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
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxSmsNavigator

class TaxBoxSmsFragment : SmsSignFragment() {

    /**
     * The view model gets the method type, the optional incoming reaction and the sign data, in
     * that order, from the fragment arguments. pullMethodType throws when the method type is
     * missing, so the fragment must be started with arguments built by getStartBundle.
     */
    override val viewModel: TaxBoxSmsViewModel by viewModel {
        parametersOf(
            pullMethodType(),
            getIncomingReaction(),
            pullSignData()
        )
    }
    /**
     * The navigator is resolved with this fragment as its parameter.
     */
    private val navigator by inject<ITaxBoxSmsNavigator> { parametersOf(this) }

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        val successTitle = stringResource(R.string.tax_box_success_title)
        // Any method type other than Open gets the close description. The title and message passed
        // in by the base class are not shown.
        val successMessage = if (pullMethodType() == TaxBoxMethodType.Open) {
            stringResource(R.string.tax_box_success_open_desc)
        } else {
            stringResource(R.string.tax_box_success_close_desc)
        }
        ResultScreenCell(
            type = ResultType.Success,
            title = successTitle,
            description = successMessage,
            closeButton = ResultScreenButtonData.close {
                onCloseClicked()
            }
        )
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
        // The failure screen always uses the fixed tax-box error texts. Close and retry simply
        // forward to the callbacks given by the base class.
        val failTitle = stringResource(R.string.tax_box_error_title)
        val failMessage = stringResource(R.string.tax_box_error_desc)
        ResultScreenCell(
            type = ResultType.Fail,
            title = failTitle,
            description = failMessage,
            closeButton = ResultScreenButtonData.close {
                onCloseClicked()
            },
            actionButton = ResultScreenButtonData.retry {
                onRetryClicked()
            }
        )
    }

    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.NavigateBack -> navigator.navigateUp(this)
            is ViewEvent.Close -> navigator.navigateToMainScreen(true)
        }.exhaustive
    }

    private fun pullMethodType(): TaxBoxMethodType {
        return arguments?.let { BundleCompat.getParcelable(it, ARG_METHOD_TYPE, TaxBoxMethodType::class.java) }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Missing sign data falls back to a default TaxBoxSignData, unlike the method type, which is
     * mandatory.
     */
    private fun pullSignData(): TaxBoxSignData {
        return arguments?.let { BundleCompat.getParcelable(it, ARG_UI_MODEL, TaxBoxSignData::class.java) }
            ?: TaxBoxSignData()
    }

    /**
     * Returns null when no reaction was stored, because getStartBundle writes that key only for a
     * non-null reaction.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? {
        return arguments?.let {
            BundleCompat.getParcelable(it, ARG_INCOMING_REACTION, ReactionIncomingEntity::class.java)
        }
    }

    companion object {

        private const val ARG_METHOD_TYPE = "arg.method.type"
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"
        private const val ARG_UI_MODEL = "arg.ui.model"

        fun getStartBundle(
            methodType: TaxBoxMethodType,
            incomingReaction: ReactionIncomingEntity?,
            taxBoxSingData: TaxBoxSignData?
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(ARG_METHOD_TYPE, methodType)
            incomingReaction?.let { bundle.putParcelable(ARG_INCOMING_REACTION, it) }
            // Sign data is written even when it is null, so reading it back yields null and
            // pullSignData then substitutes the default instance.
            bundle.putParcelable(ARG_UI_MODEL, taxBoxSingData)
            return bundle
        }
    }
}
