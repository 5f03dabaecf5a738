/*
 * Builds a configurable text button. The constructor inflates a layout binding, then reads XML
 * attributes and assigns each one through a property setter that restyles the label, background,
 * icon and loader views. Height, style, custom text colour and enabled state feed shared helpers
 * (updateBackground, updateIcon, tintDrawable), which rebuild the look from the current property
 * values, so once the binding exists the setters can run in any order. Enabled state lives in a
 * private field that startLoading can clear without restyling. Saved state keeps the enabled flag
 * and the custom text colour across recreation.
 */
package ru.telvolin.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.telvolin.design.button.ButtonColors
import ru.telvolin.design.button.R
import ru.telvolin.design.button.databinding.FrameButtonBinding

open class Button(context: Context, attrs: AttributeSet) : PressScaleFrameLayout(context, attrs) {
    /**
     * Set by inflateBinding in init before any attribute is applied; every setter below reads it,
     * which is why inflation has to come first.
     */
    protected lateinit var binding: FrameButtonBinding

    /**
     * Initial values here go straight into the backing fields, so no setter runs (and the binding
     * is not touched) until readAttributes assigns them.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            updateIcon(value, buttonHeight)
        }
    /**
     * Backs isEnabled in place of View's own flag, so startLoading can mark the button disabled
     * without going through setEnabled and its restyling.
     */
    private var enabled = true
    var buttonHeight: ButtonHeight = ButtonHeight.SMALL
        set(value) {
            field = value
            // Background, text size and loader size all depend on the height entry, so they are
            // reapplied together whenever it changes.
            binding.containerView.layoutParams.height = resources.getDimensionPixelOffset(value.height)
            updateBackground(value, buttonType)
            setButtonTextSize(value)
            setLoaderSize(value)
        }
    var buttonType: ButtonStyle2 = ButtonStyle2.PRIMARY
        set(value) {
            field = value
            updateBackground(buttonHeight, value)
            binding.label.setTextColor(resolveTextColor(value))
            setLoaderBackground(value)
            // The icon is re-tinted because, without a custom text colour, its tint comes from the
            // style.
            updateIcon(buttonDrawable, buttonHeight)
        }
    var buttonLoader: ButtonLoader = ButtonLoader.DISABLED
        set(value) {
            field = value
            // Only starting is handled here: assigning DISABLED stores the value and leaves an
            // active loader as it is.
            if(value == ButtonLoader.ENABLED && !isLoading()) startLoading()
        }
    var buttonText: String? = ""
        set(value) {
            field = value
            binding.label.text = value
        }
    /**
     * -1 means no custom colour, and assigning -1 is ignored, so once a colour is set it stays
     * until another value replaces it. The label is recoloured right away only while enabled, and
     * the icon tint follows the new colour.
     */
    var buttonTextColor: Int = -1
        set(value) {
            if(value != -1) {
                field = value
                if(isEnabled) binding.label.setTextColor(value)
                updateIcon(buttonDrawable, buttonHeight)
            }
        }

    init {
        inflateBinding()
        readAttributes(context, attrs)
    }

    // Touches are always consumed; they are only handled while the button is enabled
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(isEnabled) super.onTouchEvent(event)
        return true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabled = enabled
        // When disabled, the background drops to 0.6 alpha with the accent colour and the icon
        // takes the hovered tint.
        updateBackground(buttonHeight, buttonType)
        updateIcon(buttonDrawable, buttonHeight)
        // Precedence: a disabled button uses the shadow colour. An enabled one uses the custom
        // colour unless it is -1, and otherwise the style's text colour.
        val textColor: Int = if(this.enabled) {
            if(buttonTextColor != -1) buttonTextColor
            else resolveTextColor(buttonType)
        } else {
            ContextCompat.getColor(context, ButtonColors.shadowColor)
        }
        binding.label.setTextColor(textColor)
    }

    /**
     * Returns the private flag, so it reports false while loading even though setEnabled was never
     * called, and onTouchEvent then drops touches.
     */
    override fun isEnabled(): Boolean = enabled

    // A loading button is saved as enabled
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = ToggleSavedState(superState)
        // ToggleSavedState's checked and index fields are reused to carry the enabled flag and the
        // custom text colour.
        savedState.checked = isEnabled || isLoading()
        savedState.index = buttonTextColor
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ToggleSavedState) {
            super.onRestoreInstanceState(state.superState)
            // Goes through setEnabled, so the restored button is fully restyled; the colour is
            // applied afterwards and is ignored if it was saved as -1.
            isEnabled = state.checked
            buttonTextColor = state.index
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun inflateBinding() {
        binding = FrameButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) = with(context.obtainStyledAttributes(attrs, R.styleable.Button)) {
        try {
            // Attribute integers map to enums, with 0 as the default when absent; height goes
            // first so later setters restyle against the final height.
            buttonHeight = getInteger(R.styleable.Button_height, 0).let { ButtonHeight.fromValue(it) }
            buttonType = getInteger(R.styleable.Button_kind, 0).let { ButtonStyle2.fromOrdinal(it) }
            buttonLoader = getInteger(R.styleable.Button_loader, 0).let { ButtonLoader.fromValue(it) }
            buttonText = getString(R.styleable.Button_text)
            buttonDrawable = getDrawable(R.styleable.Button_icon)
            // Skipped when the loader attribute already started loading, since setEnabled would
            // reset the cleared private flag and let touches through.
            if (!isLoading()) isEnabled = getBoolean(R.styleable.Button_enabled, true)
            buttonTextColor = getInteger(R.styleable.Button_textColor, -1)
        } finally {
            // Releases the TypedArray even if one of the setters throws.
            recycle()
        }
    }

    /**
     * Loading is detected purely from the overlay's visibility, so it becomes true only once
     * startLoading has shown it.
     */
    open fun isLoading(): Boolean = binding.overlay.visibility == View.VISIBLE

    // Marks the button as disabled without restyling it and shows the spinning loader
    open fun startLoading() {
        enabled = false
        val loader = binding.overlay
        binding.label.visibility = View.GONE
        binding.overlay.visibility = View.VISIBLE
        loader.startRotation()
        // Assigned after the overlay is visible, so the setter's isLoading() check keeps it from
        // calling startLoading again.
        buttonLoader = ButtonLoader.ENABLED
    }

    private fun updateBackground(
        buttonHeight: ButtonHeight,
        buttonType: ButtonStyle2
    ) {
        // A loading button counts as enabled here, so it keeps the normal background and full
        // opacity instead of the disabled look.
        background = createBackground(
            context,
            buttonType,
            buttonHeight,
            isEnabled || isLoading()
        )
        alpha = if(isEnabled || isLoading()) 1f else .6f
    }

    private fun updateIcon(drawable: Drawable?, buttonHeight: ButtonHeight) {
        // The tint uses the private enabled field, unlike the background, which also treats a
        // loading button as enabled.
        if(drawable != null) binding.label.setCompoundDrawablesWithIntrinsicBounds(
            tintDrawable(
                drawable,
                buttonType,
                enabled
            )
            , null, null, null)
        else binding.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.label.compoundDrawablePadding = resources.getDimensionPixelOffset(buttonHeight.drawablePadding)
    }

    @ColorInt
    private fun resolveTextColor(buttonType: ButtonStyle2) = ContextCompat.getColor(context, buttonType.getTextColor())

    private fun tintDrawable(icon: Drawable, buttonType: ButtonStyle2, isEnabled: Boolean): Drawable {
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        val wrappedButtonDrawable = icon.mutate()
        // Disabled icons use the hovered colour. Enabled icons use the custom text colour unless
        // it is -1, and otherwise the style's icon colour.
        val iconColor = if(isEnabled) {
            if(buttonTextColor != -1) buttonTextColor
            else ContextCompat.getColor(context, buttonType.getIconColor())
        }
        else ContextCompat.getColor(context, ButtonColors.hoveredColor)
        DrawableCompat.setTint(wrappedButtonDrawable, iconColor)
        return wrappedButtonDrawable
    }

    private fun createBackground(
        context: Context,
        type: ButtonStyle2,
        height: ButtonHeight,
        isEnabled: Boolean): GradientDrawable {
        // A new drawable is built on every call; the corner radius follows the height, and a
        // disabled background is recoloured to the accent colour after the style colour is set.
        val background = GradientDrawable()
        background.color = ColorStateList.valueOf(ContextCompat.getColor(context, type.getBackgroundColor()))
        background.cornerRadius = context.resources.getDimension(height.cornerRadius)
        if(!isEnabled) {
            background.color = ColorStateList.valueOf(ContextCompat.getColor(context, ButtonColors.accentColor))
        }
        return background
    }

    private fun setLoaderBackground(buttonType: ButtonStyle2) {
        binding.overlay.background = ContextCompat.getDrawable(context, buttonType.getLoaderBackground())
    }

    private fun setButtonTextSize(buttonHeight: ButtonHeight) = with(binding.label) {
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(buttonHeight.textSize))
        isAllCaps = false
        isSingleLine = true
    }

    private fun setLoaderSize(buttonHeight: ButtonHeight) {
        val params = binding.overlay.layoutParams
        // The loader is square and sized from the height's loaderSize; reassigning layoutParams
        // makes the overlay pick up the new size.
        params.width = resources.getDimensionPixelOffset(buttonHeight.loaderSize)
        params.height = resources.getDimensionPixelOffset(buttonHeight.loaderSize)
        binding.overlay.layoutParams = params
    }
}
