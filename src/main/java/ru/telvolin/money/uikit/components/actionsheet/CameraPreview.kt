package ru.telvolin.money.uikit.components.actionsheet

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

internal class CameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    /**
     * The camera is opened when the view is constructed, released on detach and opened again when a
     * reattached view's surface is created. If opening fails, this is null and the surface
     * callbacks do nothing.
     */
    private var camera = getCameraInstance()

    init {
        holder.run {
            addCallback(this@CameraPreview)
            // Push buffers are what camera preview needs on older platforms. Newer ones ignore
            // this setting.
            setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
    }

    private fun getCameraInstance(): Camera? {
        return try {
            Camera.open()
        } catch (e: Exception) {
            null
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (camera == null) camera = getCameraInstance()
        camera?.run {
            setPreviewDisplay(holder)
            startPreview()
            // The preview is always rotated 90 degrees, regardless of device orientation.
            setDisplayOrientation(90)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        camera?.release()
        camera = null
    }
}
