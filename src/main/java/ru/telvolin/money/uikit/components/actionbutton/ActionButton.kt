/*
 * A single-line, centred text button with an icon drawn above the text. It is configured once from
 * XML attributes in init, and later through bind(), which is also reached through the
 * ImageLoadCallback result. The background is chosen by a feature toggle: either a ripple clipped
 * to a rounded rect, or a state list of rounded rects. onMeasure always forces the height to a
 * dimension resource and picks the width from size. For that reason, changing size requests a new
 * layout.
 */
package ru.telvolin.money.uikit.components.actionbutton

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getColorStateListCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.ext.setTopDrawable
import ru.telvolin.money.uikit.internal.FeatureToggles
import ru.telvolin.money.uikit.viewdata.ActionButtonViewData
import ru.telvolin.money.uikit.viewdata.ComponentSize
import ru.telvolin.money.uikit.viewdata.ResIdViewData

/**
 * Компонент для отображения вспомогательного действия
 */
class ActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), ImageLoadCallback {

    /**
     * Read by onMeasure to pick the width; the setter ignores equal values, so rebinding the same
     * size does not trigger a relayout.
     */
    private var size = ComponentSize.SMALL
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    /**
     * Edge length in pixels for the icon bounds set in bind; the dimension is truncated by toInt.
     */
    private val iconSize = context.getDimension(R.dimen.action_button_icon_size).toInt()

    /**
     * Set from the iconId attribute, with R.style.ActionButtonIcon as the default, or to a
     * no-argument ResIdViewData when there are no attributes.
     */
    private var icon: ResIdViewData? = null

    init {
        setPadding(
            context.getDimension(R.dimen.action_button_padding_horizontal).toInt(),
            context.getDimension(R.dimen.action_button_padding_vertical).toInt(),
            context.getDimension(R.dimen.action_button_padding_horizontal).toInt(),
            context.getDimension(R.dimen.action_button_padding_vertical).toInt()
        )
        gravity = Gravity.CENTER
        isSingleLine = true
        // Single line with marquee truncation keeps long labels on one row; the height is fixed by
        // onMeasure anyway.
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // Built from fixed color resources before attributes are read, so no XML attribute changes
        // the background.
        background = createBackground(R.color.action_button_background, R.color.action_button_ripple)

        // Stays null when attrs is null, which the check after the attribute block uses to choose
        // the default icon.
        var typedArray: TypedArray? = null
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionButton)

            text = typedArray.getString(R.styleable.ActionButton_text)

            // -1 means the attribute is absent; if getDrawableCompat returns null, no top drawable
            // is set.
            typedArray.getResourceId(R.styleable.ActionButton_icon, -1).let {
                if (it != -1) {
                    context.getDrawableCompat(it)?.apply { setTopDrawable(this) }
                }
            }

            // The stored integer is used directly as an index into ComponentSize.values(), so the
            // XML values must follow the enum's declaration order.
            size = typedArray.getInt(R.styleable.ActionButton_size, ComponentSize.SMALL.ordinal).let {
                ComponentSize.values()[it]
            }
            typedArray.getResourceId(R.styleable.ActionButton_iconId, R.style.ActionButtonIcon).apply {
                icon = ResIdViewData(this)
            }
            // Only the reference is tested after this; the recycled array must not be read again.
            typedArray.recycle()
        }

        typedArray ?: run {
            icon = ResIdViewData()
        }
    }

    /**
     * Treats the loaded request as ActionButtonViewData and renders it through bind.
     */
    override fun onResult(d: ImageLoadRequest) {
        bind(d as ActionButtonViewData)
    }

    /**
     * The icon is mutated so changing its bounds does not affect other users sharing the
     * drawable's state; setCompoundDrawables uses the bounds as given, hence the explicit iconSize
     * square. Size is assigned last, so a size change relayouts with the new text and icon.
     */
    fun bind(vd: ActionButtonViewData) {
        text = vd.text
        vd.icon.apply {
            mutate()
            setBounds(0, 0, iconSize, iconSize)
            setCompoundDrawables(null, vd.icon, null, null)
        }
        size = vd.size
    }

    private fun createBackground(
        @ColorRes colorIdBackground: Int, @ColorRes colorIdRipple: Int
    ): Drawable {
        // With null content, the rounded mask filled with the background color only limits where
        // the ripple from the ripple color list is drawn.
        return if (FeatureToggles.isPrimaryFeatureEnabled()) {
            val rippleColor = context.getColorCompat(colorIdBackground)
            val mask = createShape(rippleColor)
            RippleDrawable(context.getColorStateListCompat(colorIdRipple)!!, mask, null)
        } else {
            createStateDrawable(
                context.getColorCompat(colorIdBackground), context.getColorCompat(colorIdRipple)
            )
        }
    }

    private fun createShape(@ColorInt color: Int): PaintDrawable {
        return PaintDrawable().apply {
            paint.color = color
            shape = RectShape()
            // Applied after RectShape, so the corner radius decides the final outline.
            setCornerRadius(context.getDimension(R.dimen.action_button_corner_radius))
        }
    }

    /**
     * Pressed, focused and activated all use pressedColor; the empty state set is added last
     * because a StateListDrawable picks the first matching entry, and an empty set matches
     * everything.
     */
    private fun createStateDrawable(@ColorInt color: Int, @ColorInt pressedColor: Int): StateListDrawable {
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), createShape(pressedColor))
            addState(intArrayOf(android.R.attr.state_focused), createShape(pressedColor))
            addState(intArrayOf(android.R.attr.state_activated), createShape(pressedColor))
            addState(intArrayOf(), createShape(color))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hSpec = MeasureSpec.makeMeasureSpec(
            context.getDimension(R.dimen.action_button_height).toInt(), MeasureSpec.EXACTLY
        )
        var width = widthMeasureSpec
        when (size) {
            ComponentSize.SMALL -> width = context.getDimension(R.dimen.action_button_width_small).toInt()
            ComponentSize.MEDIUM -> width = context.getDimension(R.dimen.action_button_width_medium).toInt()
            // BIG takes the width offered by the parent, still measured exactly
            ComponentSize.BIG -> {
            }
        }
        // makeMeasureSpec masks off the mode bits of the parent's spec for BIG, keeping only its
        // size; for example, an UNSPECIFIED spec with size 0 yields an exact width of 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec)
    }
}
