// Stands in for landscapist's rememberDrawablePainter (not served here): paints a Drawable at the
// size it is drawn in, with the drawable's own size as the intrinsic size.
package com.skydoves.landscapist

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun rememberDrawablePainter(drawable: Drawable?): Painter = remember(drawable) {
    object : Painter() {
        override val intrinsicSize: Size
            get() = drawable?.takeIf { it.intrinsicWidth > 0 && it.intrinsicHeight > 0 }
                ?.let { Size(it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat()) } ?: Size.Unspecified

        override fun DrawScope.onDraw() {
            drawable ?: return
            drawIntoCanvas { canvas ->
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawable.draw(canvas.nativeCanvas)
            }
        }
    }
}
