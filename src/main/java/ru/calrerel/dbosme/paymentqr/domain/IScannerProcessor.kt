/*
 * Receives ML Kit images for scanning, optionally with the camera frame they came from.
 */
package ru.calrerel.dbosme.paymentqr.domain

import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage

interface IScannerProcessor {
  fun processInputImage(inputImage: InputImage, imageProxy: ImageProxy? = null)
}
