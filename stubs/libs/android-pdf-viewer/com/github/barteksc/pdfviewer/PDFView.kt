// Stands in for android-pdf-viewer's PDFView (not served here): fromFile(file).load() renders every
// page of the file with the platform PdfRenderer, one under another, at the view's width; the scroll
// position is reported as an offset from 0 (top) to 1 (end of the document). Where the host has no
// platform renderer (Robolectric lacks pdfium and libcore's file descriptor calls), each page object
// the file holds is drawn as a plain page naming the file and the page; a file in which no page can
// be found fails as before.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var scrollListener: ((page: Int, positionOffset: Float) -> Unit)? = null

    var pageCount = 0
        private set

    init {
        addView(pages)
        setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val page = (0 until pages.childCount).lastOrNull { pages.getChildAt(it).top <= scrollY } ?: 0
            scrollListener?.invoke(page, positionOffset())
        }
    }

    private fun scrollRange() = (pages.height - height).coerceAtLeast(0)

    private fun positionOffset() = if (scrollRange() == 0) 1f else scrollY.toFloat() / scrollRange()

    /** Scrolls to the top of the nearest page. */
    fun performPageSnap() {
        (0 until pages.childCount).map { pages.getChildAt(it).top }.minByOrNull { Math.abs(it - scrollY) }?.let { scrollTo(0, it) }
    }

    fun setPositionOffset(offset: Float) = scrollTo(0, (offset * scrollRange()).toInt())

    fun fromFile(file: File): Configurator = Configurator(file)

    /** The asset is copied to the cache directory and shown as a file. */
    fun fromAsset(name: String): Configurator = Configurator(File(context.cacheDir, name).also { file ->
        context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
    })

    inner class Configurator(private val file: File) {
        private var onLoad: ((pageCount: Int) -> Unit)? = null

        fun onPageScroll(listener: (page: Int, positionOffset: Float) -> Unit) = apply { scrollListener = listener }

        fun onLoad(listener: (pageCount: Int) -> Unit) = apply { onLoad = listener }

        fun load() {
            pages.removeAllViews()
            val width = if (width > 0) width else resources.displayMetrics.widthPixels
            val input = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val opened = try {
                PdfRenderer(input)
            } catch (e: LinkageError) {
                input.close()
                pageCount = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(file.readText(Charsets.ISO_8859_1)).count()
                if (pageCount == 0) throw e
                val pageHeight = width * 297 / 210 // a plain A4 page
                for (i in 1..pageCount) pages.addView(TextView(context).apply {
                    text = "${file.name}\nстраница $i из $pageCount"
                    gravity = Gravity.CENTER
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.WHITE)
                    height = pageHeight
                })
                onLoad?.invoke(pageCount)
                return
            }
            opened.use { renderer ->
                pageCount = renderer.pageCount
                for (i in 0 until renderer.pageCount) renderer.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                }
            }
            onLoad?.invoke(pageCount)
        }
    }
}
