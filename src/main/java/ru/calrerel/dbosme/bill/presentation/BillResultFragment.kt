/*
 * Shows the result screen of a bill operation on top of BaseResultFragment. The ScreenResultModel
 * is read from the fragment arguments and given to the view model. The view model's state and
 * analytics LiveData feed the base class handlers. Closing returns to the bill list after success
 * and to the bill steps otherwise.
 */
package ru.calrerel.dbosme.bill.presentation

import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.navigation.IBillResultNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultFragment
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel

/**
 * Фрагмент результатов операции.
 */
class BillResultFragment() : BaseResultFragment() {

    /**
     * Навигатор.
     */
    private val navigator: IBillResultNavigator by inject { parametersOf(this) }

    /**
     * Отправщик аналитических событий.
     */
    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Created lazily with screenResultModel as its parameter, so the arguments are read on first
     * access.
     */
    private val viewModel: BaseResultViewModel by viewModel { parametersOf(screenResultModel) }

    override fun close() {
        // A SuccessPage goes back to the bill list with true, and any other result model navigates
        // up to the bill steps.
        when (screenResultModel) {
            is ScreenResultModel.SuccessPage -> navigator.backToBillList(true)
            else -> navigator.navigateUpToBillSteps()
        }
    }

    /**
     * Retry is handed entirely to the navigator's repeatRequest.
     */
    override fun retryRequest() = navigator.repeatRequest()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both streams are observed on the view lifecycle and routed to the base class handlers
        // onNewState and onNewEvent.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)
        viewModel.analyticsLiveData.observe(viewLifecycleOwner, ::onNewEvent)

        // The null check sends the success analytics event only on first creation, not when the
        // fragment is restored with saved state, and only for a SuccessPage.
        if (savedInstanceState == null && screenResultModel is ScreenResultModel.SuccessPage) {
            analyticsSender.sendEvent(
                AnalyticsEvent("Счет_Выставить счет_Успешная отправка_-_показ"),
            )
        }
    }

    /**
     * Holds the argument key, the extension that reads the model back, and the bundle builder.
     * Because the cast is to a non-null type, reading the model fails with an exception if the
     * arguments or the key are missing, so the fragment needs a bundle from getStartBundle.
     */
    companion object {

        /**
         * Ключ модели экрана результата.
         */
        private const val SCREEN_RESULT_MODEL = "SCREEN_RESULT_MODEL"

        /**
         * Модель экрана. Используется для отображения результата на экране.
         */
        internal val BillResultFragment.screenResultModel: ScreenResultModel
            get() = arguments?.get(SCREEN_RESULT_MODEL) as ScreenResultModel

        /**
         * Стартовый бандл с моделью экрана результата.
         */
        fun getStartBundle(screenResultModel: ScreenResultModel) = Bundle().apply {
            // Stored as a Parcelable under the same key that screenResultModel reads.
            putParcelable(SCREEN_RESULT_MODEL, screenResultModel)
        }
    }
}
