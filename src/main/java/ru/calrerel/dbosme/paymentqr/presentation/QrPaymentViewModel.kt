/*
 * Sets up the CameraX use cases for QR scanning and turns scanned barcodes into a payment-creation
 * event or an error event, sending error and button-click analytics. Camera frames go to
 * QrImageAnalysis on a worker thread, and decoded barcodes come back through readerBarcodeData.
 * That method parses text codes through the parser inside a coroutine and posts the outcome to
 * event. The loading flag in ViewState changes only through ShowLoader actions.
 */
package ru.calrerel.dbosme.paymentqr.presentation

import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentqr.domain.IScannerProcessor
import ru.calrerel.dbosme.paymentqr.domain.QrImageAnalysis

class QrPaymentViewModel(
    private val parser: IQrPaymentModelParser,
    private val analyticsSender: IAnalyticsSender
) : BaseStateViewModel<QrPaymentViewModel.ViewState, QrPaymentViewModel.Action>(
    QrPaymentViewModel.ViewState()
) {

    /**
     * Replaced by a new single-thread executor on every buildImageAnalysis call, so it stays null
     * until that method has run once.
     */
    var cameraExecutor: ExecutorService? = null
        private set

    /**
     * Delivers one-shot navigation or error events to the screen, set from the main thread in
     * every path here.
     */
    val event = SingleLiveEvent<QrPaymentEvents>()

    sealed interface Action : BaseAction {
        class ShowLoader(val isShowing: Boolean) : Action
    }

    data class ViewState(
        val loading: Boolean = false
    ) : BaseViewState

    /**
     * Reduces each action into a new immutable state; ShowLoader only flips the loading flag and
     * keeps the rest of the state.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.ShowLoader -> state.copy(loading = viewAction.isShowing).exhaustive
        }
    }

    fun buildCameraSelector(): CameraSelector {
        return CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    }

    /**
     * Frames are analysed on cameraExecutor, which is assigned just before use so the non-null
     * assertion below holds.
     */
    fun buildImageAnalysis(context: IScannerProcessor): ImageAnalysis {
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Requests 1280x720 as the target analysis size; CameraX may choose the closest size it
        // supports.
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(RECOMMENDED_WIDTH, RECOMMENDED_HEIGHT))
            .build()
        imageAnalysis.setAnalyzer(
            cameraExecutor!!,
            QrImageAnalysis(context)
        )
        return imageAnalysis
    }

    fun buildImageCapture(): ImageCapture {
        return ImageCapture
            .Builder()
            .build()
    }

    fun buildPreview(surfaceProvider: Preview.SurfaceProvider): Preview {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(surfaceProvider)
        return preview
    }

    /**
     * Handles each barcode independently, so a list with two non-text codes shows the error twice,
     * and an empty list does nothing at all.
     */
    fun readerBarcodeData(barcodes: List<Barcode>, errorFromCamera: Boolean) {
        barcodes.forEach { barcode ->
            if (barcode.valueType == Barcode.TYPE_TEXT) {
                // A null decode result becomes the empty string, so mapping still runs and its
                // failure path reports the error.
                val text = parser.decodeTextByCharset(barcode.displayValue, barcode.rawBytes) ?: emptyString()
                // If the coroutine throws, the handler built here shows the error with the same
                // camera-or-file source.
                viewModelScope.launch(handlerException { showErrorAndSendAnalytics(errorFromCamera) }) {
                    val result = parser.mapToQrModel(text)
                    // The loader is hidden only after mapping returns, whether it succeeded or
                    // failed, but not when an exception escapes.
                    sendAction(Action.ShowLoader(false))
                    result
                        .onSuccess { response ->
                            event.value = QrPaymentEvents.ShowPaymentCreate(response)
                        }
                        .onFailure { showErrorAndSendAnalytics(errorFromCamera) }
                }
            } else {
                // Any barcode whose value type is not text is treated as unreadable.
                showErrorAndSendAnalytics(errorFromCamera)
            }
        }
    }


    /**
     * Analytics are sent before the error event is posted.
     */
    fun showErrorAndSendAnalytics(fromCamera: Boolean) {
        sendErrorSourceAnalytics(fromCamera)
        event.value = QrPaymentEvents.ShowError
    }

    fun sendButtonChooseAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Оплата счета по QR_Оплата по QR из Создать_Общий экран QR_Сканировать из файла_клик"
            )
        )
    }

    /**
     * Chooses one of two fixed event names depending on whether the failed scan came from the
     * camera or from a file.
     */
    private fun sendErrorSourceAnalytics(fromCamera: Boolean) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                if (fromCamera) {
                    "Оплата счета по QR_Оплата по QR из Создать_Ошибка распознавания из камеры_-_показ"
                } else {
                    "Оплата счета по QR_Оплата по QR из Создать_Ошибка распознавания из файла_-_показ"
                }
            )
        )
    }

    companion object {
        /**
         * Width and height of the target analysis resolution, in pixels, in landscape order.
         */
        private const val RECOMMENDED_HEIGHT = 720
        private const val RECOMMENDED_WIDTH = 1280
    }
}
