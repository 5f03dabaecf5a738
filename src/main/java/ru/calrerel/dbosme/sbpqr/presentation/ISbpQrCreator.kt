/*
 * Contract for building a QR bitmap with a logo; the nullable result lets an implementation return
 * no image.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.graphics.Bitmap

interface ISbpQrCreator {
    fun createQrWithLogo(qrSize: Int, message: String): Bitmap?
}
