/*
 * Hosts an arbitrary view in a bottom sheet whose height either follows its content or fills the
 * screen. bindViewData must be called before show, which throws otherwise. bindViewData inserts
 * the view and sets the drag indicator and the top offset. For the content-height and full-screen
 * modes, it also keeps the peek height equal to the root's height whenever that height changes. In
 * full-screen mode, a runnable posted to the root also stretches the frame from its top edge to
 * the bottom of the visible window.
 */
package ru.telvolin.money.uikit.components

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.OverlayBinding
import ru.telvolin.money.uikit.ext.activity
import ru.telvolin.money.uikit.ext.getStatusBarHeight
import ru.telvolin.money.uikit.ext.keyboard.getVisibleAndRootHeights
import ru.telvolin.money.uikit.viewdata.ColorTypography
import ru.telvolin.money.uikit.viewdata.DialogContent

/**
 * Реализация шторки с произвольным содержимым
 */
public class BottomOverlayDialog(context: Context, theme: Int = R.style.BottomSheetDialogTheme) :
    BottomSheetDialog(
        context,
        theme,
    ), ImageLoadCallback {
    /**
     * Also assigns behavior, because the sheet container exists as the root's parent only after
     * setContentView.
     */
    private val binding = OverlayBinding.inflate(LayoutInflater.from(context)).also {
        setContentView(it.root)
        behavior =
            BottomSheetBehavior.from(it.root.parent as View)
    }
    private var rootView: View = binding.root
    private var configured = false
    private var viewData: ColorTypography = ColorTypography()
    /**
     * Assigned by the binding initializer above; as a lateinit with no initializer, this later
     * declaration does not reset it.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    init {
        configureWindow(this)
    }

    override fun onResult(request: ImageLoadRequest) {
        // Any request other than DialogContent fails here with a ClassCastException.
        bindViewData(request as DialogContent)
    }

    override fun show() {
        if (!configured) throw IllegalStateException("Method configWithViewData should be called before showing bottom overlay")
        super.show()
    }

    /**
     * Задает содержимое шторки и ее поведение
     * @param viewData - DialogContent.view - содержимое
     */
    public fun bindViewData(viewData: DialogContent) {
        // Adds the view to the frame without removing earlier children.
        binding.frame.addView(viewData.view)
        if (viewData is DialogContent.DraggableDialogContent) {
            // Only draggable content controls the indicator; INVISIBLE keeps its space when the
            // content is not draggable.
            binding.dragIndicator.visibility = if (viewData.draggable) View.VISIBLE else View.INVISIBLE
        }
        if (viewData.dialogOpenHeight == DialogContent.DialogOpenHeight.CONTENT_HEIGHT || viewData.dialogOpenHeight == DialogContent.DialogOpenHeight.FULL_SCREEN) {
            rootView.addOnLayoutChangeListener(::onRootLayoutChanged)
            if (viewData.dialogOpenHeight == DialogContent.DialogOpenHeight.FULL_SCREEN) {
                // Posted to run later on the root's queue rather than now, so frame.top is read
                // after this call returns.
                binding.root.post(::adjustHeightLater)
            }
        }
        if (viewData.offset != 0) {
            // Sets only top padding; a zero offset leaves the padding from the layout.
            binding.root.setPadding(0, viewData.offset, 0, 0)
        }
        configured = true
    }

    private fun adjustHeightLater() {
        adjustHeight()
    }

    /**
     * Растягивает содержимое на весь экран
     */
    public fun adjustHeight() {
        val displayMetrics = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val windowHeight =
            binding.root.activity?.getVisibleAndRootHeights()?.second ?: (displayMetrics.heightPixels - context.getStatusBarHeight())
        // Example: a 2320 px window and a frame top of 64 give a 2256 px frame that reaches the
        // window bottom.
        val dialogHeight = windowHeight - binding.frame.top
        (binding.frame.layoutParams as LinearLayout.LayoutParams).let {
            it.height = dialogHeight
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning layoutParams requests a new layout with the new height.
            binding.frame.layoutParams = it
        }
    }

    public fun configureWindow(dialog: Dialog) {
        dialog.window?.let {
            val displayMetrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val dim = GradientDrawable()

            // нижний слой цвета навигационной панели сдвинут ниже высоты экрана
            val navigationBarColor = GradientDrawable()
            navigationBarColor.shape = GradientDrawable.RECTANGLE
            navigationBarColor.setColor(it.navigationBarColor)
            val dimFrameLayoutDrawable = LayerDrawable(arrayOf<Drawable>(dim, navigationBarColor))
            dimFrameLayoutDrawable.setLayerInsetTop(1, displayMetrics.heightPixels)
            it.setBackgroundDrawable(dimFrameLayoutDrawable)
        }
    }

    private fun onRootLayoutChanged(
        pView: View,
        pLeft: Int,
        pTop: Int,
        pRight: Int,
        pBottom: Int,
        pOldLeft: Int,
        pOldTop: Int,
        pOldRight: Int,
        pOldBottom: Int,
    ) {
        // если прежняя высота отличается от текущей, подгоняем шторку под содержимое
        if (pOldBottom - pOldTop != rootView.height) {
            // The peek height tracks the root, so the collapsed state shows the whole content.
            behavior.peekHeight = rootView.height
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
