/*
 * Shows a badge label on a Material Chip, styling text appearance, paddings, corner shape and
 * minimum height from a shape type, a size scale and a text weight. palette holds six resource
 * ids: start and end are the regular and medium text styles for M and L, button and middle those
 * for S, and top and bottom the two fonts of a split label. The constructor reads all options from
 * XML, then applies padding and shape, content and minimum height in that order. setPalette later
 * re-derives the style from the recorded content and size.
 */
package ru.telvolin.money.uikit.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.UikitStyleIds
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.ext.getColorStateListCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getFont
import ru.telvolin.money.uikit.ext.text.TypefaceSpan
import ru.telvolin.money.uikit.viewdata.ComponentData
import ru.telvolin.money.uikit.viewdata.MarginViewData
import ru.telvolin.money.uikit.viewdata.ShapeType
import ru.telvolin.money.uikit.viewdata.SizeScale
import ru.telvolin.money.uikit.viewdata.TextData

class BadgeCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Chip(context, attrs, defStyleAttr), ImageLoadCallback {

    /**
     * Label kind: StyledText for regular weight, SimpleText for medium, TwoWeightText for a split
     * label; when null, setContent clears the text.
     */
    private var content: TextData? = null
    private var size: SizeScale = SizeScale.M
    private var palette = MarginViewData()
    /**
     * Reapplied by setPalette after each style change, because setTextAppearance can overwrite the
     * text color.
     */
    private var textColors: ColorStateList? = context.getColorStateListCompat(UikitColorIds.colorIdR)
    /**
     * Holds the style resource id last passed to setTextAppearance, not a color; setContent
     * compares against it to skip reapplying an unchanged M or L style.
     */
    private var textColor: Int = palette.start

    init {
        if (attrs != null) {
            // Each palette slot falls back to a uikit style or font id when its attribute is
            // missing.
            val a = context.obtainStyledAttributes(attrs, StyleableRes.BadgeCell)
            palette = MarginViewData(
                start = a.getResourceId(StyleableRes.BadgeCell_regularTextAppearance, UikitStyleIds.styleIdW),
                end = a.getResourceId(StyleableRes.BadgeCell_mediumTextAppearance, UikitStyleIds.styleIdX),
                button = a.getResourceId(StyleableRes.BadgeCell_smallRegularTextAppearance, UikitStyleIds.styleIdY),
                middle = a.getResourceId(StyleableRes.BadgeCell_smallMediumTextAppearance, UikitStyleIds.styleIdAltA),
                top = a.getResourceId(StyleableRes.BadgeCell_regularFont, UikitIdsPrimary.viewIdD),
                bottom = a.getResourceId(StyleableRes.BadgeCell_mediumFont, UikitIdsPrimary.viewIdC),
            )

            // The attribute's int indexes Weight.values(), so only 0 or 1 is valid and other
            // values throw ArrayIndexOutOfBoundsException; shapeType and sizeScale below follow
            // the same rule.
            val weight = Weight.values()[a.getInt(StyleableRes.BadgeCell_textWeight, Weight.REGULAR.ordinal)]
            setWeight(weight)

            // Initialize content; may be updated below if two-weight layout is requested
            content = if (weight == Weight.REGULAR) {
                TextData.StyledText(text.toString())
            } else {
                TextData.SimpleText(text.toString())
            }

            // Two-weight label support
            val twoWeight = a.getBoolean(StyleableRes.BadgeCell_twoWeightText, false)
            // Split mode joins the regular and medium parts with one space, each in its own font,
            // and a missing part becomes an empty string; "from" and "500" show as "from 500".
            if (twoWeight) {
                val regularPart = a.getString(StyleableRes.BadgeCell_cellRegularText) ?: ""
                val mediumPart = a.getString(StyleableRes.BadgeCell_cellMediumText) ?: ""
                val label = buildLabel(regularPart, mediumPart)
                setText(label)
                content = TextData.TwoWeightText(regularPart, mediumPart)
            }

            // Only presence is checked, so even a false value removes the ripple.
            if (a.hasValue(StyleableRes.BadgeCell_disableRipple)) {
                setRippleColor(null)
            }

            val type = ShapeType.values()[a.getInt(StyleableRes.BadgeCell_shapeType, ShapeType.RECTANGLE.ordinal)]
            val size = SizeScale.values()[a.getInt(StyleableRes.BadgeCell_sizeScale, this.size.ordinal)]
            // Stored before applyPadding, which reads the size field to choose oval text padding.
            this.size = size
            // Order matters: setContent must set the text before applyMinHeight, since oval badges
            // choose chip padding from it, and the rectangle S branch there overrides the chip
            // paddings set here.
            applyPadding(this, type)
            setContent(content, size)
            applyMinHeight(this, type, size)

            // 0 counts as unset, so a fully transparent textColor attribute is ignored.
            a.getColor(StyleableRes.BadgeCell_textColor, 0)
                .takeIf { it != 0 }
                ?.run(::setTextColor)
            // Only the component's own three text attributes are checked, not text the Chip
            // already holds; if all are absent the text is cleared after the minimum height was
            // set, with empty-state text paddings.
            if ((a.getString(StyleableRes.BadgeCell_text).isNullOrEmpty()) && (a.getString(StyleableRes.BadgeCell_cellRegularText).isNullOrEmpty()) && (a.getString(StyleableRes.BadgeCell_cellMediumText).isNullOrEmpty()))
                resetText(this)
            a.recycle()
        } else {
            // Without XML attributes only rectangle padding, shape and the default start style are
            // applied; content stays null and no minimum height is set.
            applyPadding(this, ShapeType.RECTANGLE)
            TextViewCompat.setTextAppearance(this, textColor)
        }
    }

    /**
     * Ignores a palette equal to the current one by MarginViewData's equals; otherwise picks the
     * style for the recorded content and size, treating null content as regular.
     */
    fun setPalette(palette: MarginViewData) {
        if (this.palette == palette) return

        this.palette = palette

        textColor = when (val content = content) {
            null,
            is TextData.StyledText -> pickColor(palette, size, isMedium = false)

            is TextData.SimpleText -> pickColor(palette, size, isMedium = true)

            is TextData.TwoWeightText -> {
                setText(buildLabel(content.regular, content.medium))
                pickColor(palette, size, isMedium = false)
            }
        }

        TextViewCompat.setTextAppearance(this, textColor)
        setTextColor(textColors)
    }

    /**
     * S always reapplies middle for SimpleText or button otherwise; M and L apply end or start
     * only when textColor differs. For size M, SimpleText "New" and textColor at start, end is
     * applied, then "New" is shown.
     */
    private fun setContent(content: TextData?, size: SizeScale) {
        if (content == null) {
            resetText(this)
        } else {
            if (size == SizeScale.S) {
                val color = if (content is TextData.SimpleText) palette.middle else palette.button
                textColor = color
                TextViewCompat.setTextAppearance(this, color)
                val text = when (content) {
                    is TextData.TwoWeightText -> buildLabel(content.regular, content.medium)
                    else -> content.text
                }
                setText(text)
            } else {
                when (content) {
                    is TextData.SimpleText -> {
                        if (textColor != palette.end) {
                            textColor = palette.end
                            TextViewCompat.setTextAppearance(this, palette.end)
                        }
                        setText(content.text)
                    }

                    else -> {
                        if (textColor != palette.start) {
                            textColor = palette.start
                            TextViewCompat.setTextAppearance(this, palette.start)
                        }
                        val text = if (content is TextData.TwoWeightText) {
                            buildLabel(content.regular, content.medium)
                        } else {
                            content.text
                        }
                        setText(text)
                    }

                }
            }

        }
    }

    /**
     * MEDIUM maps to the end style and SimpleText, REGULAR to start and StyledText, both built
     * from the chip's current text.
     */
    private fun setWeight(weight: Weight) {
        val color = if (weight == Weight.MEDIUM) {
            palette.end
        } else {
            palette.start
        }
        content = if (weight == Weight.MEDIUM) {
            TextData.SimpleText(text.toString())
        } else {
            TextData.StyledText(text.toString())
        }
        TextViewCompat.setTextAppearance(this, color)
        textColor = color
    }

    /**
     * The regular font covers regularText and the medium font covers the space plus mediumText:
     * "from" and "500" give regular on 0 to 4, medium on 4 to 8. Also sets textColor to
     * palette.end. In the layout editor no fonts load and plain text is returned; otherwise a
     * missing font makes !! throw NullPointerException.
     */
    private fun buildLabel(regularText: String, mediumText: String): Spannable {
        val spannable = SpannableString("$regularText $mediumText")
        textColor = palette.end
        if (!isInEditMode) {
            try {
                // Regular typeface for the first part
                val regularTypeface: Typeface = context.getFont(palette.top)!!
                spannable.setSpan(
                    TypefaceSpan(regularTypeface), 0, regularText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Medium typeface for the separating space and the second part
                val mediumTypeface = context.getFont(palette.bottom)!!
                spannable.setSpan(
                    TypefaceSpan(mediumTypeface),
                    regularText.length, // Starts at the space
                    regularText.length + mediumText.length + 1, // Include the space character
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                return spannable
            }
        }
        return spannable
    }

    fun bindData(data: ComponentData?) {
        // Binding this view from data always fails
        throw NullPointerException()
    }

    override fun onResult(request: ImageLoadRequest) {
        checkNotNull(request)
        bindData(data = null)
    }

    /**
     * Same mapping as setContent: S gives middle for medium or button for regular, M and L give
     * end or start.
     */
    private fun pickColor(
        palette: MarginViewData, size: SizeScale, isMedium: Boolean
    ): Int = when (size) {
        SizeScale.S -> if (isMedium) palette.middle else palette.button
        SizeScale.M, SizeScale.L -> if (isMedium) palette.end else palette.start
    }

    private fun applyOvalHeight(view: Chip, size: SizeScale) {
        applyBadgePadding(view)
        val height = when (size) {
            SizeScale.L -> view.context.getDimension(UikitDimenIds.dimenIdP)
            SizeScale.M -> view.context.getDimension(UikitDimenIds.dimenIdQ)
            SizeScale.S -> view.context.getDimension(UikitDimenIds.dimenIdR)
        }
        view.setChipMinHeight(height)
    }

    /**
     * Only S also replaces the chip start and end padding from applyPadding, with one dimension
     * for both sides.
     */
    private fun applyRectangleHeight(view: Chip, size: SizeScale) {
        val height = when (size) {
            SizeScale.L -> view.context.getDimension(UikitDimenIds.dimenIdK)
            SizeScale.M -> view.context.getDimension(UikitDimenIds.dimenIdL)
            SizeScale.S -> {
                view.setChipStartPadding(view.context.getDimension(UikitDimenIds.dimenIdV))
                view.setChipEndPadding(view.context.getDimension(UikitDimenIds.dimenIdV))
                view.context.getDimension(UikitDimenIds.dimenIdM)
            }
        }
        view.setChipMinHeight(height)
    }

    private fun applyMinHeight(view: Chip, type: ShapeType, size: SizeScale) {
        when (type) {
            ShapeType.RECTANGLE -> applyRectangleHeight(view, size)
            ShapeType.OVAL -> applyOvalHeight(view, size)
        }
    }

    private fun applyShape(view: Chip, type: ShapeType) {
        val shape = if (type == ShapeType.RECTANGLE) {
            val corner = view.context.getDimension(UikitDimenIds.dimenIdG)
            ShapeAppearanceModel().withCornerSize(corner)
        } else {
            val corner = view.context.getDimension(UikitDimenIds.dimenIdN)
            ShapeAppearanceModel().withCornerSize(corner)
        }
        view.shapeAppearanceModel = shape
    }

    /**
     * Oval text paddings apply only when size is not S, so size must be set before this runs; the
     * shape is applied last.
     */
    private fun applyPadding(view: Chip, type: ShapeType) {
        view.isFocusable = true
        view.setChipStartPadding(view.context.getDimension(UikitDimenIds.dimenIdW))
        view.setChipEndPadding(view.context.getDimension(UikitDimenIds.dimenIdH))

        if (type == ShapeType.OVAL && size != SizeScale.S) {
            view.setTextStartPadding(view.context.getDimension(UikitDimenIds.dimenIdS))
            view.setTextEndPadding(view.context.getDimension(UikitDimenIds.dimenIdO))
        } else {
            view.setTextStartPadding(view.context.getDimension(UikitDimenIds.dimenIdW))
            view.setTextEndPadding(view.context.getDimension(UikitDimenIds.dimenIdH))
        }

        view.setIconStartPadding(view.context.getDimension(UikitDimenIds.dimenIdJ))
        view.setIconEndPadding(view.context.getDimension(UikitDimenIds.dimenIdI))
        view.setCloseIconStartPadding(view.context.getDimension(UikitDimenIds.dimenIdJ))
        view.setCloseIconEndPadding(view.context.getDimension(UikitDimenIds.dimenIdI))
        applyShape(view, type)
    }

    /**
     * An empty label gets its own text paddings in place of those from applyPadding.
     */
    private fun resetText(chip: Chip) {
        chip.text = ""
        chip.setTextStartPadding(chip.context.getDimension(UikitDimenIds.dimenIdY))
        chip.setTextEndPadding(chip.context.getDimension(UikitDimenIds.dimenIdX))
    }

    /**
     * Text equal to "1" gets its own chip paddings; any other text, empty included, gets one
     * dimension on both sides.
     */
    private fun applyBadgePadding(chip: Chip) {
        if (chip.text == "1") {
            chip.setChipStartPadding(chip.context.getDimension(UikitDimenIds.dimenIdU))
            chip.setChipEndPadding(chip.context.getDimension(UikitDimenIds.dimenIdT))
        } else {
            chip.setChipStartPadding(chip.context.getDimension(UikitDimenIds.dimenIdX))
            chip.setChipEndPadding(chip.context.getDimension(UikitDimenIds.dimenIdX))
        }
    }

    private enum class Weight {
        REGULAR, MEDIUM
    }

    companion object
}
