/*
 * Builds an SBP QR code bitmap with the SBP icon drawn over its center. createQrWithLogo sizes the
 * icon from qrSize, asks qrHelper for the code bitmap, and then draws both onto a new bitmap. It
 * returns null when qrHelper returns null.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.core.content.ContextCompat
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.scanning.api.IQrHelper

class SbpQrCreator(
    val context: Context,
    val qrHelper: IQrHelper
) : ISbpQrCreator {

    private fun combineBitmaps(qrCode: Bitmap, logo: Bitmap): Bitmap? {
        // The new bitmap copies the size and config of the code bitmap, so the icon is drawn onto
        // a copy and the original is left as it is.
        val combinedBitmap = Bitmap.createBitmap(qrCode.width, qrCode.height, qrCode.config)
        val canvas = Canvas(combinedBitmap)
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height
        // An identity matrix draws the code at the origin without scaling.
        canvas.drawBitmap(qrCode, Matrix(), null)

        // For example, with a 300 by 300 code and a 100 by 75 icon, x is (300-100)/2 = 100 and y
        // is (300-75)/2 = 112, because integer division drops the half.
        val x = (canvasWidth - logo.width) / 2
        val y = (canvasHeight - logo.height) / 2
        canvas.drawBitmap(logo, x.toFloat(), y.toFloat(), null)
        return combinedBitmap
    }

    /**
     * Integer division sets the icon to a third of qrSize in width and a quarter in height, so
     * qrSize 300 gives 100 by 75.
     */
    private fun createSbpIconBitmap(qrSize: Int) = ContextCompat.getDrawable(
        context,
        R.drawable.ic_qr_sbp
    )
        .let { drawable ->
            Bitmap.createBitmap(
                qrSize / HORIZONTAL_SBP_ICON_RATION,
                qrSize / VERTICAL_SBP_ICON_RATIO,
                Bitmap.Config.ARGB_8888
            ).also {
                Canvas(it).let { canvas ->
                    drawable?.setBounds(0, 0, canvas.width, canvas.height)
                    drawable?.draw(canvas)
                }
            }
        }

    override fun createQrWithLogo(qrSize: Int, message: String): Bitmap? =
        createSbpIconBitmap(qrSize).let { sbpIcon ->
            qrHelper.createQRCodeForSbp(message, qrSize, qrSize)?.let { qrCode ->
                sbpIcon?.let { combineBitmaps(qrCode, it) }
            }
        }

    companion object {

        private const val HORIZONTAL_SBP_ICON_RATION = 3

        private const val VERTICAL_SBP_ICON_RATIO = 4

    }

}
