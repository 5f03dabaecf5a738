/*
 * Adapts CameraX frames to ML Kit by wrapping each analyzed frame as an InputImage with its
 * rotation. It then hands that image, together with the ImageProxy, to the injected scanner
 * processor.
 */
package ru.calrerel.dbosme.paymentqr.domain

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage

class QrImageAnalysis(private val scannerProcessing: IScannerProcessor) : ImageAnalysis.Analyzer {

  @SuppressLint("UnsafeOptInUsageError")
  private fun scanBarcode(imageProxy: ImageProxy) {
    // Frames without a media image are skipped, and the processor is not called for them.
    imageProxy.image?.let { imageToAnalyze ->
      val inputImage =
        InputImage.fromMediaImage(imageToAnalyze, imageProxy.imageInfo.rotationDegrees)

      scannerProcessing.processInputImage(inputImage, imageProxy)
    }
  }

  override fun analyze(imageProxy: ImageProxy) {
    scanBarcode(imageProxy)
  }
}
