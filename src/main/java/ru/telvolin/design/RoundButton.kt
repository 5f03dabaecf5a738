/*
 * Builds a circular card button holding an icon and an optional title. The constructor inflates a
 * layout binding, then applies XML attributes through property setters. Size and diameter together
 * decide the icon's square size, the card's corner radius and the title width, and an explicit
 * diameter takes priority over the size's default. Style sets the card colour, and public methods
 * let callers read that colour or replace it directly.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.telvolin.design.button.R
import ru.telvolin.design.button.databinding.LinearButtonBinding

open class RoundButton(
    context: Context,
    attrs: AttributeSet
) : PressScaleFrameLayout(context, attrs) {
    /**
     * Set by inflateBinding before readAttributes, since every property setter writes into it.
     */
    protected lateinit var binding: LinearButtonBinding

    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.iconView.setImageDrawable(value)
        }
    var buttonType: ButtonStyle4 = ButtonStyle4.PRIMARY
        set(value) {
            field = value
            setRoundButtonColor(value)
        }
    var buttonSize: ButtonSize2 = ButtonSize2.SMALL
        set(value) {
            field = value
            setRoundButtonSize(value, buttonDiameter)
        }
    /**
     * Only -1 selects the size's default diameter; the initial 0 is used as a real zero-pixel
     * size.
     */
    var buttonDiameter: Int = 0
        set(value) {
            field = value
            setRoundButtonSize(buttonSize, value)
        }
    var buttonLabel: String? = ""
        set(value) {
            binding.titleView.text = value
            // Visibility is worked out only when the label is assigned: the title is hidden for
            // SMALL size or for a null or empty label, so a later size change leaves it as it was.
            binding.titleView.visibility = if(buttonSize == ButtonSize2.SMALL || value.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            field = value
        }

    init {
        inflateBinding()
        readAttributes(context, attrs)
    }

    private fun inflateBinding() {
        binding = LinearButtonBinding.inflate(
            LayoutInflater.from(context)
        )
        addView(binding.root)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet
    ) = with(context.obtainStyledAttributes(attrs, R.styleable.RoundButton)) {
        // Size is read before diameter and label. The size setter first runs while the diameter
        // field is still 0, then the diameter assignment resizes everything with the parsed size,
        // and the label then sees the final size.
        try {
            // Parse style
            buttonSize = getInteger(R.styleable.RoundButton_roundButtonSize, 0).let {
                ButtonSize2.fromOrdinal(it)
            }
            buttonType = getInteger(R.styleable.RoundButton_roundButtonType, 0).let {
                ButtonStyle4.fromOrdinal(it)
            }
            // Parse drawable and diameter
            buttonDrawable = getDrawable(R.styleable.RoundButton_roundButtonDrawable)
            // An absent diameter attribute yields -1, which setRoundButtonSize turns into the
            // size's default diameter.
            buttonDiameter = getDimensionPixelOffset(R.styleable.RoundButton_roundButtonDiameter, -1)

            buttonLabel = getString(R.styleable.RoundButton_roundButtonTitle)
        } finally {
            recycle()
        }
    }

    private fun setRoundButtonColor(
        buttonType: ButtonStyle4
    ) = binding.cardView.setCardBackgroundColor(
        ContextCompat.getColor(context, buttonType.backgroundColor)
    )

    // A diameter of -1 falls back to the size's default diameter
    private fun setRoundButtonSize(
        buttonSize: ButtonSize2,
        diameter: Int
    ) {
        val buttonDiameter =
            if(diameter != -1) diameter else resources.getDimensionPixelOffset(buttonSize.diameter)
        with(binding.iconView.layoutParams) {
            width = buttonDiameter
            height = buttonDiameter
            binding.iconView.layoutParams = this
        }
        // Half the diameter makes the card a circle, and integer division rounds down: 97 px gives
        // a radius of 48.
        binding.cardView.radius = (buttonDiameter / 2).toFloat()
        // The title is as wide as the circle, so the two line up.
        binding.titleView.layoutParams.width = buttonDiameter
    }

    open fun setRoundButtonColor(color: Int) {
        binding.cardView.setCardBackgroundColor(color)
    }

    @ColorInt
    open fun getRoundButtonColor(): Int = binding.cardView.cardBackgroundColor.defaultColor

    open fun setRoundButtonColorId(@ColorRes colorId: Int) = binding.cardView.setCardBackgroundColor(
        ContextCompat.getColor(context, colorId)
    )

    open fun getImageView(): ImageView = binding.iconView
}
