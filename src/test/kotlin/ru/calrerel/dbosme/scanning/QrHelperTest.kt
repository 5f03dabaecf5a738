/*
 * Checks that QrHelper's two QR builders produce bitmaps that ZXing reads back to the encoded text
 * with the expected error correction level: L for the plain builder and H for the SBP one. The
 * read extension copies the bitmap's pixels into a luminance source, binarizes and decodes them,
 * and returns the text and level as one pair for a single comparison.
 */
package ru.calrerel.dbosme.scanning

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** render-qr: the QR images the requisites and SBP screens show read back as their text, at the error correction each asks. */
@RunWith(RobolectricTestRunner::class)
class QrHelperTest {

    /**
     * PURE_BARCODE tells ZXing the image holds only an unrotated code with nothing around it, so
     * no detection step is needed; the level comes from the result metadata as its name, such as
     * "L".
     */
    private fun Bitmap.read(): Pair<String, Any?> {
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true))
        return result.text to result.resultMetadata[ResultMetadataType.ERROR_CORRECTION_LEVEL]
    }

    @Test
    fun requisitesAndSbpTextsAreEncoded() {
        val requisites = "ST00012|Name=ООО Ромашка|PersonalAcc=40702810000000000001"
        // Both builders return nullable bitmaps, so !! fails the test on null; 200 by 200 is the
        // requested size.
        assertEquals(requisites to "L", QrHelper().createQRCode(requisites, 200, 200)!!.read())
        val sbp = "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL2"
        assertEquals(sbp to "H", QrHelper().createQRCodeForSbp(sbp, 200, 200)!!.read())
    }
}
