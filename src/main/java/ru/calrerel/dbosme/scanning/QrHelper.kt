/*
 * Turns a text message into a QR code bitmap using ZXing. Both public methods build a hint map and
 * pass it, with the message and requested size, to one private routine. That routine encodes a bit
 * matrix and copies it pixel by pixel into an RGB_565 bitmap, black for set modules and white
 * otherwise. The two methods differ only in their hints: the general one uses low error
 * correction, while the SBP one uses high error correction and a zero margin. Encoding failures
 * are logged and returned as null, so callers must handle a missing bitmap.
 */
package ru.calrerel.dbosme.scanning

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import ru.calrerel.dbosme.scanning.api.IQrHelper
import timber.log.Timber

class QrHelper : IQrHelper {

    private fun createQr(
        message: String,
        w: Int,
        h: Int,
        hints: HashMap<EncodeHintType, Any?>,
    ): Bitmap? {
        val writer = QRCodeWriter()
        return try {
            val bitMatrix = writer.encode(
                message,
                BarcodeFormat.QR_CODE,
                w,
                h,
                hints
            )
            // The bitmap size is taken from the matrix rather than from w and h, so the image
            // matches whatever size the writer produced.
            bitMatrix.width.let { width ->
                bitMatrix.height.let { height ->
                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).also { bitmap ->
                        for (x in 0 until width) {
                            for (y in 0 until height) {
                                bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                            }
                        }
                    }
                }
            }
        } catch (e: WriterException) {
            // Only WriterException is caught here; any other exception from encode reaches the
            // caller.
            Timber.e(e)
            null
        }
    }

    override fun createQRCode(message: String, w: Int, h: Int): Bitmap? {
        return createQr(
            message = message,
            w = w,
            h = h,
            hints = hashMapOf(
                EncodeHintType.CHARACTER_SET to CHARACTER_UTF_8,
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L,
            )
        )
    }

    override fun createQRCodeForSbp(message: String, w: Int, h: Int): Bitmap? {
        return createQr(
            message = message,
            w = w,
            h = h,
            hints = hashMapOf(
                EncodeHintType.CHARACTER_SET to CHARACTER_UTF_8,
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 0,
            )
        )
    }

    companion object {
        private const val CHARACTER_UTF_8 = "UTF-8"
    }
}
