/*
 * Wraps a MaterialButton and a dots loader in a FrameLayout and renders a ButtonCell2ViewData as a
 * rectangular text/icon button or a circular icon-only button. bindData stores the shape and size
 * and then runs applyState. applyState rebuilds the background and then applies, in order, text,
 * icon, loader and done icon, so each later step can clear what an earlier one set. Sizes,
 * colours, padding and measure specs all come from RectangleButtonResolver. A click on the inner
 * button is forwarded to this view's own click handling, which calls onClickCallback.
 */
package ru.telvolin.money.uikit.components.button.rectangle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.common.NoOpCallbacks
import ru.telvolin.money.uikit.databinding.LoaderButtonBinding
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.internal.FeatureToggles
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape.CircleShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape.RectangleShape
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.telvolin.money.uikit.viewdata.CompactSize
import ru.telvolin.money.uikit.viewdata.DotsViewData
import ru.telvolin.money.uikit.viewdata.IconPosition

@Suppress("TooManyFunctions")
@SuppressLint("CustomViewStyleable")
class ButtonCell2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ImageLoadCallback {

    var onClickCallback: (() -> Unit)? = null

    /**
     * The binding inflates into this FrameLayout, supplying the button and the loader.
     */
    private val binding: LoaderButtonBinding = LoaderButtonBinding.inflate(
        LayoutInflater.from(context), this
    )

    private val dimensHelper: RectangleButtonResolver = RectangleButtonResolver(context)

    /**
     * Changing the size resets the inner button's horizontal padding and requests a new layout;
     * setting the same value again does nothing.
     */
    private var size: CompactSize = CompactSize.L
        set(value) {
            if (field == value) return
            field = value
            val padding = dimensHelper.getHorizontalPadding(value)
            binding.button.setPadding(
                padding, 0, padding, 0
            )
            requestLayout()
        }

    val currentViewData: ButtonCell2ViewData
        get() = viewData

    /**
     * The last bound data; changing state copies it so that the rest of the configuration stays
     * unchanged.
     */
    private var viewData = ButtonCell2ViewData(shape = RectangleShape(text = ""))

    /**
     * Setting a state redraws the button at once from the stored data with only the state changed.
     */
    var state: ButtonState = ButtonState.NORMAL
        set(value) {
            field = value
            viewData = viewData.copy(state = value)
            applyState(viewData)
        }

    /**
     * The shape read by onMeasure to pick measure specs; it is updated on each bindData.
     */
    private var content: ButtonShape = RectangleShape(text = "")

    init {
        setClickable(true)
        binding.button.run {
            // The tint is cleared so that the resolver's drawable keeps its own colours.
            backgroundTintList = null
            background = dimensHelper.createDrawable(viewData)
            if (FeatureToggles.isPrimaryFeatureEnabled()) {
                stateListAnimator = null
            }
        }
        // The inner button consumes touches, so its clicks are routed through performClick on this
        // view. That reaches the listener set on the next line, which calls onClickCallback.
        binding.button.setOnClickListener(::forwardClick)
        setOnClickListener(::invokeCallback)
        ButtonCellFactory.parseViewData(attrs, context)?.let(::bindData)
    }

    private fun forwardClick(view: View) {
        performClick()
    }

    private fun invokeCallback(view: View) {
        onClickCallback?.invoke()
    }

    override fun onResult(data: ImageLoadRequest) {
        bindData(data as ButtonCell2ViewData)
    }

    /**
     * Applies only in the DONE state: the text is removed and a check icon sized by the current
     * size (large only for L) is tinted with the type's text colour.
     */
    fun applyDoneIcon(data: ButtonCell2ViewData) {
        if (data.state != ButtonState.DONE) {
            return
        } else {
            binding.button.text = null
        }

        binding.button.run {
            icon = if (size == CompactSize.L) {
                context.getDrawableCompat(R.drawable.ic_done_large)
            } else {
                context.getDrawableCompat(R.drawable.ic_done_small)
            }

            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconTint = dimensHelper.getTextColor(data.type)
            iconPadding = 0
        }
    }

    fun applyEllipsize(data: ButtonCell2ViewData) {
        when (val shape = data.shape) {
            is RectangleShape -> {
                if (shape.ellipsize) {
                    binding.button.isSingleLine = true
                    binding.button.ellipsize = TextUtils.TruncateAt.END
                } else {
                    binding.button.isSingleLine = false
                    binding.button.ellipsize = null
                }
            }
            is CircleShape -> {}
        }
    }

    /**
     * A null icon clears any existing one. When applyColor is false, the icon is tinted with the
     * button's text colours; when true, the tint is removed so that the drawable keeps its own
     * colours. A missing position falls back to RIGHT.
     */
    fun applyIcon(
        icon: Drawable?,
        position: IconPosition?,
        compactSize: CompactSize,
        applyColor: Boolean
    ) {
        if (icon == null) {
            binding.button.icon = null
            return
        }

        binding.button.run {
            this.icon = icon
            iconSize = dimensHelper.getIconSize(compactSize)
            iconGravity = dimensHelper.getIconPositionCode(position ?: defaultIconGravity)
            iconTint = if (applyColor.not()) {
                binding.button.textColors
            } else {
                null
            }
            iconPadding = dimensHelper.getIconPadding(compactSize)
        }
    }

    fun applyIconData(data: ButtonCell2ViewData) {
        when (val shape = data.shape) {
            is CircleShape -> {
                applyIconOnly(shape.iconDrawable, shape.useIconOwnColor)
            }
            is RectangleShape -> {
                applyIcon(
                    shape.iconDrawable,
                    shape.position,
                    data.size,
                    shape.useIconOwnColor
                )
            }
        }
    }

    /**
     * Circle buttons show only the icon: text is cleared and the icon sits with no padding, sized
     * by the current `size` field rather than by the data's size.
     */
    fun applyIconOnly(
        icon: Drawable?,
        applyColor: Boolean
    ) {
        binding.button.run {
            text = null
            this.icon = icon
            iconSize = dimensHelper.getIconSize(size)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconTint = if (applyColor.not()) {
                binding.button.textColors
            } else {
                null
            }
            iconPadding = 0
        }
    }

    /**
     * The loader is shown only in IN_PROGRESS. In that state the button's icon and text are
     * cleared so that only the dots remain, coloured and sized by the resolver.
     */
    fun applyLoader(data: ButtonCell2ViewData) {
        binding.loader.isVisible = data.state == ButtonState.IN_PROGRESS

        if (data.state != ButtonState.IN_PROGRESS) {
            return
        }

        binding.button.run {
            icon = null
            text = null
        }
        binding.loader.run {
            bindData(DotsViewData.TransparentDots(dimensHelper.getLoaderDotsColor(data)))
            setSize(dimensHelper.getLoaderDotsSize(data.size))
        }
    }

    /**
     * The button is enabled only in the NORMAL state. The steps run in order: text, icon, loader,
     * done icon. Loader and done icon run last because they clear text or icon set by the earlier
     * steps.
     */
    fun applyState(data: ButtonCell2ViewData) {
        val enabled = data.state == ButtonState.NORMAL
        isEnabled = enabled
        binding.button.isEnabled = enabled
        binding.button.background = dimensHelper.createDrawable(data)
        applyTextStyle(data)

        applyIconData(data)
        applyLoader(data)
        applyDoneIcon(data)
    }

    /**
     * Circle shapes get ellipsize handling and text colour but no text, because they return before
     * applyText.
     */
    fun applyTextStyle(data: ButtonCell2ViewData) {
        applyEllipsize(data)
        binding.button.setTextColor(dimensHelper.getTextColorRes(data))
        if (data.shape is CircleShape) {
            return
        }
        when (val shape = data.shape) {
            is RectangleShape -> {
                applyText(data, shape.text, Gravity.CENTER)
            }
            is CircleShape -> throw IllegalArgumentException("Not intended for circle")
        }
    }

    /**
     * `size` is assigned before applyState so that icon and done-icon sizing read the new value. A
     * no-op click listener leaves any previously set onClickCallback in place.
     */
    fun bindData(data: ButtonCell2ViewData) {
        this.content = data.shape
        size = data.size
        if (data.clickListener != NoOpCallbacks.noOpAction) {
            onClickCallback = data.clickListener
        }
        applyState(data)
        viewData = data
    }

    fun applyText(data: ButtonCell2ViewData, text: CharSequence, gravity: Int) {
        binding.button.run {
            if (!isInEditMode) typeface = dimensHelper.getTypeface()
            // The text size is set in raw pixels from the resolver's getCornerRadius value.
            setTextSize(COMPLEX_UNIT_PX, dimensHelper.getCornerRadius(data))
            this.text = text
            this.gravity = gravity
        }
    }

    /**
     * The resolver rewrites both measure specs from the current shape and size before the normal
     * FrameLayout measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = dimensHelper.getMeasureSpecs(content, widthMeasureSpec, size)
        super.onMeasure(spec.first, spec.second)
    }

    companion object {
        private val defaultIconGravity = IconPosition.RIGHT
    }
}
