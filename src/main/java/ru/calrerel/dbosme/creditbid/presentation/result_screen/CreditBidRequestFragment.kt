/*
 * Shows the result screen of a credit bid request on top of BaseResultFragment, driven by a view
 * model that Koin builds from the fragment arguments. The base class calls back when a business
 * error, success or waiting page appears, and each override here first runs the base logic, then
 * sends one analytics event. Closing picks a route from the current result model. A retry rebuilds
 * the bid from the arguments and passes it to the view model.
 */
package ru.calrerel.dbosme.creditbid.presentation.result_screen

import android.os.Bundle
import android.view.View
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.creditbid.api.navigation.ICreditBidRequestNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultFragment

internal class CreditBidRequestFragment : BaseResultFragment() {
    /**
     * The view model is built with the ScreenResultModel stored under RESULT_REQUEST_TYPE, so the
     * fragment has to be created with that argument.
     */
    private val creditBidViewModel by viewModel<CreditBidRequestViewModel> {
        parametersOf(arguments?.get(RESULT_REQUEST_TYPE) as ScreenResultModel)
    }
    /**
     * Koin receives this fragment as a parameter when it resolves the navigator.
     */
    private val navigator by inject<ICreditBidRequestNavigator>{ parametersOf(this) }
    private val analyticsSender: IAnalyticsSender by inject()

    companion object {
        const val CREDIT_AMOUNT = "creditAmount"
        const val CREDIT_MONTH = "creditMonth"
        const val CREDIT_OFD_LIST = "creditOfdList"
        const val CREDIT_OFD_OTHER = "creditOfdOther"
        const val RESULT_REQUEST_TYPE = "resultRequestType"
        const val INTENT_EXTRA_ACCOUNT_ID = "intent.extra_ACCOUNT_ID"
    }

    override fun close() {
        // Business, network and unknown error models only navigate up from this fragment. Every
        // other model returns to the start of the flow with a result.
        when (creditBidViewModel.state.resultModel) {
            is ScreenResultModel.BusinessErrorPage,
            is ScreenResultModel.NetworkErrorScreen,
            is ScreenResultModel.UnknownErrorScreen -> navigator.navigateUp(this)
            else -> navigator.navigateBackToFlowStartWithResult()
        }
    }

    override fun businessErrorPageShown() {
        super.businessErrorPageShown()
        analyticsSender.sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Result Заявка не отправлена_-_показ"))
    }

    override fun successPageShown() {
        super.successPageShown()
        analyticsSender.sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Result Заявка отправлена_-_показ"))
    }


    override fun waitingPageShown() {
        super.waitingPageShown()
        analyticsSender.sendEvent(AnalyticsEvent("Кредит_Заявка на кредит_Result Заявка отправляется_-_показ "))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying both observers to viewLifecycleOwner stops updates once the view is destroyed.
        creditBidViewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)
        creditBidViewModel.analyticsLiveData.observe(viewLifecycleOwner, ::onNewEvent)
    }

    override fun retryRequest() {
        // The amount is kept as a string and parsed exactly, so "150000.50" becomes a BigDecimal
        // with scale 2.
        val amount = BigDecimal(arguments?.getString(CREDIT_AMOUNT))
        val month = arguments?.getInt(CREDIT_MONTH)
        val ofd = arguments?.getStringArrayList(CREDIT_OFD_LIST)
        val other = arguments?.getString(CREDIT_OFD_OTHER)
        // A missing account id becomes an empty string, while month and the OFD list must be
        // present because the next line asserts them non-null.
        val id = arguments?.getString(INTENT_EXTRA_ACCOUNT_ID, "")?:""
        creditBidViewModel.retrySaveCreditBit(id, amount, month!!, ofd!!, other)
    }
}
