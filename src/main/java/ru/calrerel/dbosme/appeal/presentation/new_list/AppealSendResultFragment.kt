/*
 * Shows the outcome of sending an appeal, driven by a ScreenResultModel that getStartBundle stores
 * in the fragment arguments. The same model is handed to the view model when it is created, and to
 * the navigator when the screen closes. The view model's state and analytics LiveData are passed
 * on to the base class's onNewState and onNewEvent. Page-shown and close-click analytics events
 * are sent from the base class's hooks, and retry goes through the navigator.
 */
package ru.calrerel.dbosme.appeal.presentation.new_list

import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.navigation.IAppealSendResultNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultFragment
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel

class AppealSendResultFragment : BaseResultFragment() {

    /**
     * The navigator is given this fragment as its Koin parameter.
     */
    private val navigator: IAppealSendResultNavigator by inject { parametersOf(this) }
    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Created lazily from the argument model, so the fragment needs arguments from getStartBundle;
     * without them the non-null cast throws.
     */
    private val appealViewModel: BaseResultViewModel by viewModel {
        parametersOf(
            arguments?.get(ARG_APPEAL_SEND_REQUEST_TYPE) as ScreenResultModel
        )
    }

    override fun close() {
        (arguments?.get(ARG_APPEAL_SEND_REQUEST_TYPE) as ScreenResultModel).let {
            // The close-click event is sent only for the business-error page, before the navigator
            // gets the model as the operation result.
            if (it is ScreenResultModel.BusinessErrorPage) {
                analyticsSender.sendEvent(AnalyticsEvent(ANALYTICS_BUSINESS_ERROR_PAGE_CLICK))
            }
        }
        navigator.setOperationResult(arguments?.get(ARG_APPEAL_SEND_REQUEST_TYPE) as ScreenResultModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        appealViewModel.stateLiveData.observe(viewLifecycleOwner) {
            onNewState(it)
        }
        appealViewModel.analyticsLiveData.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }
    }

    override fun retryRequest() {
        navigator.repeatRequest()
    }

    override fun successPageShown() {
        super.successPageShown()
        analyticsSender.sendEvent(AnalyticsEvent(ANALYTICS_SUCCESS_PAGE))
    }

    override fun businessErrorPageShown() {
        super.businessErrorPageShown()
        analyticsSender.sendEvent(AnalyticsEvent(ANALYTICS_BUSINESS_ERROR_PAGE))
    }

    companion object {
        private const val ARG_APPEAL_SEND_REQUEST_TYPE = "request_type_arg_appeal_send"
        private const val ANALYTICS_SUCCESS_PAGE =
            "-_ДСФ_Result Документы отправлены_-_показ"
        private const val ANALYTICS_BUSINESS_ERROR_PAGE =
            "-_ДСФ_Result Документы не отправлены_-_показ"
        private const val ANALYTICS_BUSINESS_ERROR_PAGE_CLICK =
            "-_ДСФ_Result Документы не отправлены_Закрыть_клик"

        fun getStartBundle(typeResultRequest: ScreenResultModel): Bundle {
            return Bundle().apply {
                putParcelable(ARG_APPEAL_SEND_REQUEST_TYPE, typeResultRequest)
            }
        }
    }
}
