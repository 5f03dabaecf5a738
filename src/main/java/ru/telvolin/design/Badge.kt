/*
 * Badge is a single-line, disabled text view styled as a small colored pill. The XML attributes
 * are read once in the constructor and stored. The styling itself (height, padding, font, text
 * size and background drawable) is applied every time the view attaches to a window. After that,
 * the stored color is written into the background. setBadgeColor changes the current background
 * drawable in place, depending on its concrete type.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.telvolin.design.badge.BadgeColors
import ru.telvolin.design.badge.BadgeDimens
import ru.telvolin.design.badge.BadgeDrawables
import ru.telvolin.design.badge.BadgeIds
import ru.telvolin.design.badge.BadgeStyleable

open class Badge @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * Chooses a fixed 14dp text size instead of the text-size dimension when the view attaches.
     */
    private var largeText: Boolean = false

    /**
     * The stored color outlives background swaps: onAttachedToWindow reapplies it to the freshly
     * loaded drawable.
     */
    private var badgeColor: Int = ContextCompat.getColor(context, BadgeColors.badgeColor)

    var badgeIcon: Drawable? = null
    set(value) {
        field = value

        // The icon is placed on the left at its intrinsic size. Null removes it.
        setCompoundDrawablesWithIntrinsicBounds(value, null, null, null)
    }

    init {
        readAttributes(context, attrs)
    }

    fun readAttributes(context: Context, attributes: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributes, BadgeStyleable.Badge)

        try {
            // The attribute is read as an integer; a color value in XML resolves to its ARGB int.
            this.badgeColor = typedArray.getInteger(
                BadgeStyleable.badgeColor,
                ContextCompat.getColor(
                    context,
                    BadgeColors.badgeColor
                )
            )
            this.badgeIcon = typedArray.getDrawable(BadgeStyleable.badgeIcon)
            this.largeText = typedArray.getBoolean(BadgeStyleable.badgeLargeText, false)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setHeight(context.resources.getDimensionPixelOffset(BadgeDimens.badgeHeight))
        gravity = Gravity.CENTER
        setPadding(
            context.resources.getDimensionPixelOffset(BadgeDimens.badgeHorizontalPadding),
            0,
            context.resources.getDimensionPixelOffset(BadgeDimens.badgeHorizontalPadding),
            context.resources.getDimensionPixelOffset(
                BadgeDimens.badgeBottomPadding
            )
        )
        isEnabled = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        if (!isInEditMode) {
            // Skipped in the layout editor preview, where loading the font resource is not
            // attempted.
            typeface = ResourcesCompat.getFont(context, BadgeIds.badgeId)
        }

        if (largeText) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(BadgeDimens.badgeTextSize))
        }

        // The background is replaced on each attach. Any color applied earlier to the old drawable
        // is lost until setBadgeColor runs next.
        background = ContextCompat.getDrawable(
            context, BadgeDrawables.badgeDrawable
        )

        setBadgeColor(badgeColor)

        compoundDrawablePadding =
            context.resources.getDimensionPixelOffset(BadgeDimens.badgeIconPadding)
    }

    /**
     * Called before attach, this only records the color and tints whatever background is current;
     * the attach step tints the real badge drawable. A background type not listed below is left
     * unchanged.
     */
    open fun setBadgeColor(@ColorInt color: Int) {
        badgeColor = color
        with(background) {
            when (this) {
                is ShapeDrawable -> {
                    paint.color = color
                }
                is GradientDrawable -> {
                    setColor(color)
                }
                is ColorDrawable -> {
                    this.color = color
                }
                is StateListDrawable -> {
                    // Only the first child of the state list is tinted. It must be a
                    // GradientDrawable, or the cast throws.
                    val drawableContainerConstantState =
                        constantState as DrawableContainer.DrawableContainerState
                    val children =
                        drawableContainerConstantState.children

                    val gradientDrawable = children[0] as GradientDrawable
                    gradientDrawable.setColor(color)
                }
            }
        }
    }
}
