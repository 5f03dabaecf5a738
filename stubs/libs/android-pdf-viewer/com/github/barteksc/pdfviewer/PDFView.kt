// Stands in for android-pdf-viewer's PDFView (not served here): fromFile(file).load() renders every
// page of the file with the platform PdfRenderer, one under another, at the view's width.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages)
    }

    fun fromFile(file: File): Configurator = Configurator(file)

    /** The asset is copied to the cache directory and shown as a file. */
    fun fromAsset(name: String): Configurator = Configurator(File(context.cacheDir, name).also { file ->
        context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
    })

    inner class Configurator(private val file: File) {
        fun load() {
            pages.removeAllViews()
            val width = if (width > 0) width else resources.displayMetrics.widthPixels
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                for (i in 0 until renderer.pageCount) renderer.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                }
            }
        }
    }
}
