/*
 * Builds a QR bitmap with a logo from the sheet payload off the main thread, then moves the state
 * from Loading to QrCode through sendAction and onUpdateState. The close callback travels inside
 * the QrCode state. Invoking it logs a close event and emits a one-shot navigation event. The
 * screen-shown metric is sent once per instance, when it is constructed.
 */
package ru.calrerel.dbosme.sbpqr.presentation.single

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.sbpqr.analytics.AnalyticsConstants
import ru.calrerel.dbosme.sbpqr.analytics.sendSbpQrScreenShownMetric
import ru.calrerel.dbosme.sbpqr.presentation.ISbpQrCreator
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo

/**
 * Shows a newly created one-time QR code, drawn qrSize pixels wide; closing leads back to the main
 * SBP screen.
 */
internal class SbpQrSingleViewModel(
    private val qrCodeSheetInfo: QrCodeSheetInfo,
    private val qrSize: Int,
    private val qrCreator: ISbpQrCreator,
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<SbpQrSingleViewModel.ViewState, SbpQrSingleViewModel.Action>(SbpQrSingleViewModel.ViewState.Loading) {

    /**
     * Delivers navigation as a one-shot event rather than as part of the view state.
     */
    val eventLiveData = SingleLiveEvent<Event>()

    init {
        sendSbpQrScreenShownMetric(analyticsSender, qrCodeSheetInfo.qrTypeList)
        launchWithIgnoreException {
            // QR rendering runs on Dispatchers.Default to keep the main thread free.
            val bitmap = withContext(Dispatchers.Default) {
                qrCreator.createQrWithLogo(qrSize, qrCodeSheetInfo.payload)
            }
            // A null bitmap sends no action, so the screen stays in Loading.
            bitmap?.let { sendAction(Action.ShowQr(it)) }
        }
    }

    private fun onClose() {
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_SINGLE_QR_CLOSE))
        eventLiveData.value = Event.NavigateToMainSbp
    }

    /**
     * The only action maps to QrCode, which gets onClose as its close callback.
     */
    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        is Action.ShowQr -> ViewState.QrCode(viewAction.bitmap, qrCodeSheetInfo, ::onClose)
    }

    sealed interface Action : BaseAction {
        class ShowQr(val bitmap: Bitmap) : Action
    }

    sealed interface Event {
        object NavigateToMainSbp : Event
    }

    sealed interface ViewState : BaseViewState {
        object Loading : ViewState

        class QrCode(
            val bitmap: Bitmap,
            val qrCodeSheetInfo: QrCodeSheetInfo,
            val closeAction: () -> Unit,
        ) : ViewState
    }
}
