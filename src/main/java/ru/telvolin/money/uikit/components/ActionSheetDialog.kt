/*
 * Shows a bottom sheet with a list of options, an optional header, an optional horizontal photo
 * strip and a cancel control. bindViewData must run before show, which throws otherwise.
 * bindViewData stores the gravity, builds the header, rebuilds the option rows, wires the photo
 * adapter and, whenever the content height changes, collapses the sheet to that height. Every
 * style comes from the current palette. Calling applyPalette after binding restyles the rows
 * already built; calling it before binding only affects rows built later. Tapping an option, the
 * close icon or the cancel row reports to the listener taken from the view data, then dismisses
 * the sheet.
 */
package ru.telvolin.money.uikit.components

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.common.NoOpCallbacks
import ru.telvolin.money.uikit.components.actionsheet.EdgeSpacingItemDecoration
import ru.telvolin.money.uikit.components.actionsheet.UserPhotosAdapter
import ru.telvolin.money.uikit.databinding.LinearRowBinding
import ru.telvolin.money.uikit.databinding.ListScreenBinding
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getColorStateListCompat
import ru.telvolin.money.uikit.viewdata.OptionsSheetViewData
import ru.telvolin.money.uikit.viewdata.SpacingViewData

public class ActionSheetDialog(context: Context) : BottomSheetDialog(
    context,
    R.style.BottomSheetDialogTheme,
), ImageLoadCallback {
    /**
     * Inflated and set as content during construction, because the sheet container read on the
     * next line exists only as the parent of the root after setContentView.
     */
    private val binding = ListScreenBinding.inflate(LayoutInflater.from(context)).also {
        setContentView(it.root)
    }
    /**
     * Must stay below binding: property initializers run top to bottom, and the root has no parent
     * until setContentView has run.
     */
    private val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(binding.root.parent as View)
    /**
     * Set to true only at the end of bindViewData, and show checks it.
     */
    private var configured = false
    private var viewData: OptionsSheetViewData? = null
    /**
     * Current style palette; its resource ids are read whenever rows, the header or the cancel
     * controls are styled.
     */
    private var palette = SpacingViewData()
    private var listener: OptionListener? = null
    private var adapter = UserPhotosAdapter()
    /**
     * Default until bindViewData copies the view data's gravity; the title, the option text and
     * the cancel row text all use it.
     */
    private var gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL;

    init {
        // Runs in init, so the window background is set before the dialog can be shown.
        configureWindow(this)
        binding.userPhotos.run {
            addItemDecoration(
                EdgeSpacingItemDecoration(context.getDimension(R.dimen.user_photos_spacing).toInt())
            )
            adapter = this@ActionSheetDialog.adapter
            // Keeps the photo list's scrolling from being dispatched as nested scrolling to the
            // enclosing sheet.
            setNestedScrollingEnabled(false)
        }
    }

    override fun onResult(request: ImageLoadRequest) {
        // Any request that is not OptionsSheetViewData fails here with a ClassCastException.
        bindViewData(request as OptionsSheetViewData)
    }

    public fun applyPalette(palette: SpacingViewData) {
        // Existing views are restyled only after something has been bound; otherwise the palette
        // is just stored for rows built later.
        viewData?.let {
            it.header.let { _ ->
                this.binding.title.run {
                    TextViewCompat.setTextAppearance(this, palette.top)
                }
            }

            getContext().run {
                // Read from the previous palette, which is still in this.palette; createOptionView
                // painted dangerous options with this color.
                val defaultTextColor = getColorCompat(this@ActionSheetDialog.palette.radius)
                binding.contentLayout.let {
                    for (i in 0 until it.childCount) {
                        val view = it.getChildAt(i)
                        view.findViewById<TextView>(R.id.option)?.let {
                            // Checked before setTextAppearance, which may replace the text color.
                            // For example, an option shown in the old palette.radius color gets
                            // the new palette.radius color afterwards, while other options keep
                            // the color from the new appearance.
                            val isDefaultColor = it.currentTextColor == defaultTextColor
                            TextViewCompat.setTextAppearance(it, palette.end)
                            if (isDefaultColor) {
                                it.setTextColor(getColorCompat(palette.radius))
                            }
                        }
                        view.findViewById<TextView>(R.id.optionDescription)?.let {
                            TextViewCompat.setTextAppearance(it, palette.bottom)
                        }
                    }
                    // The cancel row added by bindOptions is a child of contentLayout, so it is
                    // found here when it exists.
                    it.findViewById<TextView>(R.id.cancelButton)?.let {
                        TextViewCompat.setTextAppearance(it, palette.strokeWidth)
                    }
                }
            }
        }
        // Stored last, so the loop above can still compare against the old palette's color.
        this.palette = palette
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

    override fun show() {
        if (!configured) {
            // Only bindViewData sets configured, so calling show without a prior bind always
            // throws.
            throw IllegalStateException("Method configWithViewData should be called before showing action sheet")
        }
        super.show()
    }

    public fun bindViewData(viewData: OptionsSheetViewData) {
        this.viewData = viewData
        // Stored before bindTitle and bindOptions run, because both read this field for text
        // gravity.
        this.gravity = viewData.gravity
        val options = viewData.options
        bindTitle(viewData.header, viewData.showCloseButton, viewData.showDivider)
        bindOptions(options, viewData.showCloseButton, viewData.showDivider)
        listener = viewData.footer
        setCancelable(viewData.cancelable)
        // Fires on a back press or an outside touch when the sheet is cancelable. The dismiss
        // calls in the click handlers do not trigger it, so each close path reports onCancelled
        // once.
        setOnCancelListener {
            onDialogCancelled(it)
        }
        // Example: the root grows from 300 to 480 px, so peekHeight becomes 480 and the sheet
        // collapses to show all of it; a layout pass that keeps the height changes nothing.
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, oldTop, _, oldBottom ->
            // если прежняя высота отличается от текущей, подгоняем шторку под содержимое
            if (oldBottom - oldTop != binding.root.height) {
                behavior.peekHeight = binding.root.height
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        binding.userPhotos.run {
            visibility = if (viewData.notes != null) View.VISIBLE else View.GONE
        }
        viewData.notes?.let {
            adapter.setPhotos(it)
            // Callbacks are replaced only when they differ from the shared no-op instances;
            // otherwise the adapter keeps its own handlers.
            if (viewData.onSelect != NoOpCallbacks.noOpConsumer) {
                adapter.onPhotoSelected = viewData.onSelect
            }
            if (viewData.onDismiss != NoOpCallbacks.noOpAction) {
                adapter.onAddClick = viewData.onDismiss
            }
        }
        configured = true
    }

    public fun bindTitle(
        header: OptionsSheetViewData.Header?,
        showCloseButton: Boolean,
        showDivider: Boolean,
    ) {
        // header
        binding.cancel.run {
            // The close icon needs both the flag and a header; without a header it stays hidden
            // even when requested.
            visibility = if (showCloseButton && header != null) View.VISIBLE else View.GONE
            ImageViewCompat.setImageTintList(
                this,
                this@ActionSheetDialog.context.getColorStateListCompat(palette.elevation)
            )
        }
        binding.titleDivider.run {
            // With dividers off, the divider is INVISIBLE and keeps its space; with dividers on,
            // it shows only under a header.
            if (showDivider) {
                visibility = if (header != null) View.VISIBLE else View.GONE
            } else {
                visibility = View.INVISIBLE
            }
        }

        if (header == null) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.run {
                gravity = this@ActionSheetDialog.gravity
                visibility = View.VISIBLE
                text = header.text
                // Only text headers get the palette's title appearance; other header kinds keep
                // the style from the layout.
                if (header is OptionsSheetViewData.Header.TextHeader) {
                    TextViewCompat.setTextAppearance(this, palette.top)
                }
            }
        }
    }

    public fun bindOptions(
        options: List<OptionsSheetViewData.Option>,
        showCloseButton: Boolean,
        showDivider: Boolean,
    ) {
        // Clears the rows from any previous bind, including an earlier cancel row, before
        // rebuilding.
        binding.contentLayout.removeAllViews()
        for (option in options) {
            binding.contentLayout.addView(
                createOptionView(option, showDivider),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // With a close button, the header icon cancels; otherwise a cancel row is appended as the
        // last child of the list.
        if (showCloseButton) {
            binding.cancel.setOnClickListener {
                onCancelButtonClicked(it)
            }
        } else {
            View.inflate(context, R.layout.action_sheet_cancel_button, null).also {
                (it as? TextView)?.run {
                    gravity = this@ActionSheetDialog.gravity
                    TextViewCompat.setTextAppearance(this, palette.strokeWidth)
                }
                it.setOnClickListener {
                    onCancelRowClicked(it)
                }
                binding.contentLayout.addView(
                    it,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    public fun createOptionView(option: OptionsSheetViewData.Option, showDivider: Boolean): View {
        // Inflates a fresh row for each option, so rows share no views.
        val optionBinding = LinearRowBinding.inflate(LayoutInflater.from(context))
        optionBinding.optionDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
        optionBinding.option.run {
            TextViewCompat.setTextAppearance(this, palette.end)
            gravity = this@ActionSheetDialog.gravity
            text = option.title
            // Dangerous options get palette.radius as their text color, which overrides the
            // appearance set above; applyPalette uses this color to recognise them.
            if (option.isDangerous) {
                setTextColor(this@ActionSheetDialog.context.getColorCompat(palette.radius))
            }
        }
        option.description?.let {
            optionBinding.optionDescription.run {
                TextViewCompat.setTextAppearance(this, palette.bottom)
                visibility = View.VISIBLE
                text = it
            }
            (optionBinding.option.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.option_top_margin)
                bottomMargin = context.getDimension(R.dimen.option_bottom_margin).toInt()
            }
        }
        optionBinding.root.setOnClickListener {
            onOptionClicked(option, it)
        }
        return optionBinding.root
    }

    private fun onOptionClicked(option: OptionsSheetViewData.Option, view: View) {
        // The listener is told before the dismiss; when listener is null, only the dismiss
        // happens.
        listener?.onOptionSelected(option)
        dismiss()
    }

    private fun onDialogCancelled(pDialogInterface: DialogInterface) {
        listener?.onCancelled()
    }

    private fun onCancelButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        listener?.onCancelled()
        dismiss()
    }

    private fun onCancelRowClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        listener?.onCancelled()
        dismiss()
    }

    /**
     * Integrator defined listener
     */
    public interface OptionListener {

        /**
         * Called after a row tap, just before the sheet dismisses.
         */
        public fun onOptionSelected(option: OptionsSheetViewData.Option)

        /**
         * Called from the close icon, the cancel row, or a cancel by back press or outside touch.
         */
        public fun onCancelled()
    }
}
