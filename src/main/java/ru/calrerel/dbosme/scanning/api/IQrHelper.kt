/*
 * Contract for drawing a message as a QR bitmap of a requested width and height, in two variants.
 */
package ru.calrerel.dbosme.scanning.api

import android.graphics.Bitmap

interface IQrHelper {

    fun createQRCode(message: String, w: Int, h: Int): Bitmap?

    fun createQRCodeForSbp(message: String, w: Int, h: Int): Bitmap?
}
