/*
 * Builds a card-backed icon button. The constructor inflates a layout binding and then applies XML
 * attributes through property setters. Size sets the icon's square dimensions and the card's
 * corner radius, style sets the card colour, and the drawable goes straight into the icon view.
 * Public methods let callers read the card colour or replace it directly, bypassing the style.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ru.telvolin.design.button.R
import ru.telvolin.design.button.databinding.CardIconButtonBinding

open class IconButton(
    context: Context,
    attrs: AttributeSet
) : PressScaleFrameLayout(context, attrs) {
    /**
     * Set by inflateBinding before readAttributes, since every property setter writes into it.
     */
    protected lateinit var binding: CardIconButtonBinding

    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.iconView.setImageDrawable(value)
        }
    var buttonSize: ButtonSize = ButtonSize.SMALL
        set(value) {
            field = value
            setIconButtonSize(value)
        }
    var buttonType: ButtonStyle3 = ButtonStyle3.PRIMARY
        set(value) {
            field = value
            setIconButtonColor(value)
        }

    init {
        inflateBinding()
        readAttributes(context, attrs)
    }

    private fun inflateBinding() {
        binding =
            CardIconButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet
    ) = with(
        context.obtainStyledAttributes(attrs, R.styleable.IconButton)
    ) {
        // Missing integer attributes read as 0 before fromOrdinal maps them to an enum, and
        // recycle runs in finally even if a setter throws.
        try {
            // Parse size
            buttonSize = getInteger(R.styleable.IconButton_iconButtonSize, 0).let { ButtonSize.fromOrdinal(it) }
            buttonType = getInteger(R.styleable.IconButton_iconButtonType, 0).let { ButtonStyle3.fromOrdinal(it) }
            // Parse drawable
            buttonDrawable = getDrawable(R.styleable.IconButton_iconButtonDrawable)
        } finally {
            recycle()
        }
    }

    /**
     * Private overload taking the style, and the one the buttonType setter calls; a colour set
     * later through the public overloads stays until the style is assigned again.
     */
    private fun setIconButtonColor(
        buttonType: ButtonStyle3
    ) = binding.containerView.setCardBackgroundColor(
        ContextCompat.getColor(context, buttonType.backgroundColor)
    )

    private fun setIconButtonSize(
        buttonSize: ButtonSize
    ) {
        // The icon is square, and the card's corner radius comes from the same size entry.
        val params = binding.iconView.layoutParams
        params.width = resources.getDimensionPixelOffset(buttonSize.size)
        params.height = resources.getDimensionPixelOffset(buttonSize.size)
        binding.iconView.layoutParams = params
        binding.containerView.radius = resources.getDimension(buttonSize.cornerRadius)
    }

    /**
     * Reads the default-state colour of the card's ColorStateList, which is what each of the
     * colour setters installs.
     */
    open fun getIconButtonColor(): Int =  binding.containerView.cardBackgroundColor.defaultColor

    open fun setIconButtonColorId(colorId: Int) = binding.containerView.setCardBackgroundColor(
        ContextCompat.getColor(context, colorId)
    )

    open fun setIconButtonColor(color: Int) = binding.containerView.setCardBackgroundColor(color)

    open fun getImageView(): ImageView = binding.iconView
}
