/*
 * Draws a text cell with a leading bullet in its left padding: a filled circle, a numbered circle,
 * a dash or nothing. Style comes either from XML attributes, parsed once in init into a
 * BulletsViewData, or from a BulletsViewData handed over through applyData or onResult. applyData
 * stores the style, sets text appearance and bullet metrics, and shifts the padding. onDraw then
 * paints the bullet in that padding, using the first text line's baseline as the vertical anchor.
 * The indent and top offset added by the previous applyData call are kept in fields so that the
 * next call can replace them rather than stack them.
 */
package ru.telvolin.money.uikit.components.bulletslist

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import kotlin.math.abs
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getFont
import ru.telvolin.money.uikit.viewdata.BulletsViewData
import ru.telvolin.money.uikit.viewdata.SpacingSet

class BulletCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), ImageLoadCallback {

    var bulletStyle: BulletsViewData.BulletStyle? = null
    /**
     * Bullet width and height in pixels; for dashes it is the dash length. It is not reset for
     * EmptyBullet.
     */
    private var bulletSize = 0
    /**
     * Despite the name, this is extra top padding, added so that a numbered bullet fits; it is
     * zero for all other styles.
     */
    private var leftOffset = 0
    /**
     * Left indent currently added to the padding, equal to gap + bulletSize, or 0 for EmptyBullet.
     */
    private var currentIndent = 0
    var viewData: BulletsViewData? = null

    /**
     * Horizontal space in pixels between the bullet's right edge and the text.
     */
    private val gap: Int

    private val bulletPaint: Paint

    /**
     * Resource ids for styles, font and colors; replaced by parseResources when XML attributes are
     * present.
     */
    private var sizes = SpacingSet()

    /**
     * Paint for the digit drawn inside a numbered bullet; its text size is changed by
     * setNumbersTextSize.
     */
    private val numberPaint: Paint

    private var bulletColor: Int

    /**
     * Scratch rectangle reused by every measuring call, so it only holds the bounds from the most
     * recent getTextBounds.
     */
    private val textBounds = Rect()

    /**
     * Order matters: the bulletType XML attribute is read as an ordinal into values().
     */
    enum class BulletType {
        CIRCLE,
        NUMBERS,
        DASH,
        WITHOUT_BULLET
    }

    /**
     * Both paints and gap must exist before parseBulletStyle runs, because that calls applyData,
     * which reads them. parseResources runs first so that `sizes` is filled in before text
     * appearance and colors are resolved.
     */
    init {
        numberPaint = Paint()
        numberPaint.color = context.getColorCompat(sizes.cornerRadius)
        if (!isInEditMode)
            // The font is not loaded in the layout preview.
            numberPaint.typeface = context.getFont(sizes.marginBottom)!!
        numberPaint.textSize = paint.textSize
        bulletColor = context.getColorCompat(sizes.paddingStart)
        bulletPaint = Paint()
        bulletPaint.color = bulletColor
        gap = context.getDimension(R.dimen.bullet_gap).toInt()
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.BulletCell).run {
                parseResources(this)
                parseBulletStyle(this)
                recycle()
            }
        }
    }

    /**
     * Only BulletsViewData is accepted; any other ImageLoadRequest fails the cast with
     * ClassCastException.
     */
    override fun onResult(data: ImageLoadRequest) {
        data as BulletsViewData
        applyData(data)
    }

    /**
     * Each enum attribute is stored as an integer and used as an index into values(), so XML
     * values must follow the enum declaration order. A CIRCLE bullet is size S only when
     * numbersSize is S; every other icon size gives M. For NUMBERS, the number attribute (default
     * 1) is stored as bulletRadius, which drawBullet later paints as the digit.
     */
    fun parseBulletStyle(array: TypedArray) {
        val bulletTextSize =
            BulletsViewData.BulletTextSize.values()[array.getInt(
                R.styleable.BulletCell_bulletTextSize,
                BulletsViewData.BulletTextSize.MEDIUM.ordinal
            )]
        val bulletType = BulletType.values()[array.getInt(R.styleable.BulletCell_bulletType, BulletType.CIRCLE.ordinal)]
        val bulletColor = BulletsViewData.BulletColor.values()[array.getInt(
            R.styleable.BulletCell_bulletColor,
            BulletsViewData.BulletColor.PRIMARY.ordinal
        )]
        val numbersSize = BulletsViewData.BulletIconSize.values()[array.getInt(
            R.styleable.BulletCell_numbersSize,
            BulletsViewData.BulletIconSize.M.ordinal
        )]
        val textNumbers = array.getInt(R.styleable.BulletCell_number, 1)
        val text = array.getString(R.styleable.BulletCell_text) ?: ""
        val bulletStyle = when (bulletType) {
            BulletType.CIRCLE -> BulletsViewData.BulletStyle.ColoredBullet(
                bulletColor = bulletColor,
                size = if (numbersSize == BulletsViewData.BulletIconSize.S) {
                    BulletsViewData.BulletSize.S
                } else {
                    BulletsViewData.BulletSize.M
                }
            )
            BulletType.NUMBERS -> BulletsViewData.BulletStyle.SizedBullet(
                bulletRadius = textNumbers,
                size = numbersSize
            )
            BulletType.DASH -> BulletsViewData.BulletStyle.PlainBullet
            BulletType.WITHOUT_BULLET -> BulletsViewData.BulletStyle.EmptyBullet
        }
        applyData(
            BulletsViewData(
                text = text,
                textSize = bulletTextSize,
                bulletStyle = bulletStyle
            )
        )
    }

    /**
     * Missing attributes fall back to the library's default styles, font and colors. The font is
     * loaded again here because init loaded it from the default `sizes` before these ids were
     * known.
     */
    fun parseResources(array: TypedArray) {
        val styleIdBig =
            array.getResourceId(R.styleable.BulletCell_textAppearanceBig, R.style.text_big)
        val styleIdExtraSmall =
            array.getResourceId(R.styleable.BulletCell_textAppearanceExtraSmall, R.style.text_extra_small)
        val styleIdSmall =
            array.getResourceId(R.styleable.BulletCell_textAppearanceSmall, R.style.text_small)
        val fontId = array.getResourceId(R.styleable.BulletCell_font, R.font.main_font)
        val colorIdTextPrimary =
            array.getResourceId(R.styleable.BulletCell_colorTextPrimary, R.color.text_black)
        val colorIdTextInverted = array.getResourceId(
            R.styleable.BulletCell_colorTextInverted,
            R.color.text_white
        )
        val colorIdContentSecondary =
            array.getResourceId(R.styleable.BulletCell_colorContentSecondary, R.color.content_secondary)
        val colorIdPositive = array.getResourceId(
            R.styleable.BulletCell_colorPositive,
            R.color.elements_primary_positive
        )
        val colorIdText = array.getResourceId(
            R.styleable.BulletCell_colorText,
            R.color.text_black
        )

        sizes = SpacingSet(
            styleIdBig,
            styleIdExtraSmall,
            styleIdSmall,
            fontId,
            colorIdTextPrimary,
            colorIdTextInverted,
            colorIdContentSecondary,
            colorIdPositive,
            colorIdText
        )

        if (!isInEditMode) {
            numberPaint.typeface = context.getFont(sizes.marginBottom)!!
        }
    }

    /**
     * Order matters here: text and text appearance must be set before computeNumberOffset, because
     * it measures the text with the current paint and reads baseline and lineCount.
     */
    fun applyData(data: BulletsViewData) {
        viewData = data
        bulletStyle = data.bulletStyle
        text = data.text
        movementMethod = LinkMovementMethod.getInstance()
        setTextAppearance(data.textSize)
        // The previous indent and top offset are kept so that setPadding can subtract them.
        // Without this, each call would add to the padding again.
        val oldLeft = currentIndent
        val oldTop = leftOffset
        when (val style = data.bulletStyle) {
            is BulletsViewData.BulletStyle.ColoredBullet -> {
                // minHeight is raised to the bullet size so that a single short line still gives
                // the bullet enough room.
                bulletSize =
                    resolveBulletSize(style.size).also {
                        minHeight = it
                    }
                bulletColor = resolveBulletColor(style.bulletColor)
                leftOffset = 0
            }
            is BulletsViewData.BulletStyle.SizedBullet -> {
                bulletSize =
                    resolveNumbersSize(style.size).also {
                        minHeight = it
                    }
                setNumbersTextSize(style.size)
                bulletColor = context.getColorCompat(sizes.paddingStart)
                // computeNumberOffset reads bulletSize, so it must run after bulletSize is set
                // just above.
                leftOffset = computeNumberOffset(style)
            }
            is BulletsViewData.BulletStyle.PlainBullet -> {
                bulletColor = context.getColorCompat(sizes.paddingBottom)
                bulletSize =
                    context.getDimension(R.dimen.bullet_dash_width).toInt().also {
                        minHeight = it
                    }
                leftOffset = 0
            }
            is BulletsViewData.BulletStyle.EmptyBullet -> leftOffset = 0
        }
        // Example: gap 8 and bulletSize 6 give an indent of 14.
        currentIndent =
            if (data.bulletStyle is BulletsViewData.BulletStyle.EmptyBullet) 0 else gap + bulletSize
        bulletPaint.color = bulletColor
        // Example: left padding 30 with old indent 14, and a new indent of 20, gives 30 - 14 + 20
        // = 36; the user's base padding of 16 is preserved.
        setPadding(
            paddingLeft - oldLeft + currentIndent,
            paddingTop - oldTop + leftOffset,
            paddingRight,
            paddingBottom
        )
    }

    // Extra top padding so that a numbered bullet does not stick out above the first text line.
    fun computeNumberOffset(style: BulletsViewData.BulletStyle): Int {
        // The bounds of the whole text (not just its first line) set the height used for the
        // first-line centre estimate.
        paint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        val textCenter = getCenterOfFirstLine()

        // This shift must match the one in drawBullet, or the padding will not fit the circle that
        // is actually drawn. Example: centre 30 becomes 40 on multi-line text with size M or L.
        var centerOfFirstLine = textCenter
        if (style is BulletsViewData.BulletStyle.SizedBullet &&
            lineCount >= 2 && style.size != BulletsViewData.BulletIconSize.S
        ) {
            centerOfFirstLine += (textCenter / 3)
        }
        // Estimated top of the text glyphs.
        val textTopInside = baseline - textBounds.height().toFloat()
        // The bullet is centred on the same point that drawBullet uses.
        val bulletTop = centerOfFirstLine - bulletSize / 2
        // Example: baseline 20 and text height 15 give centre 15 and text top 5. With bulletSize
        // 24, bulletTop is 3, so the method returns 2 pixels of extra top padding. With baseline
        // 40 and height 30, bulletTop is 18, which is at or below the text top of 10, so it
        // returns 0.
        return if (bulletTop.toFloat() >= textTopInside) {
            0
        } else {
            abs(bulletTop - textTopInside).toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The property is copied into a local so that smart casts and the null check apply. A null
        // style falls through to drawBullet and is painted as a plain circle.
        val bulletStyle = bulletStyle
        if (bulletStyle is BulletsViewData.BulletStyle.EmptyBullet) return
        if (bulletStyle is BulletsViewData.BulletStyle.PlainBullet) {
            drawDash(canvas)
        } else {
            drawBullet(canvas, bulletStyle)
        }
    }

    /**
     * Vertical anchor for bullets: one third of the measured text height above the baseline.
     * textBounds must have been filled just before this is called.
     */
    private fun getCenterOfFirstLine() = (baseline.toFloat() - textBounds.height() / 3)

    /**
     * The bullet is placed inside the left padding so that its right edge sits `gap` pixels before
     * the text. Example: paddingLeft 30, bulletSize 6 and gap 8 give a centre x of 19; the circle
     * spans 16–22 and the text starts at 30.
     */
    fun drawBullet(canvas: Canvas?, style: BulletsViewData.BulletStyle?) {
        val circleCenterH = paddingLeft.toFloat() - bulletSize / 2 - gap

        paint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        var circleCenterV = getCenterOfFirstLine()

        if (style is BulletsViewData.BulletStyle.SizedBullet) {
            // This is the same multi-line shift that computeNumberOffset applied when it sized the
            // top padding.
            if (lineCount >= 2 && style.size != BulletsViewData.BulletIconSize.S) {
                circleCenterV += (circleCenterV / 3)
            }
            canvas?.drawCircle(
                circleCenterH,
                circleCenterV,
                bulletSize.toFloat() / 2,
                bulletPaint
            )
            drawNumber(style.bulletRadius, circleCenterH, circleCenterV, canvas)
        } else {
            canvas?.drawCircle(
                circleCenterH,
                circleCenterV,
                bulletSize.toFloat() / 2,
                bulletPaint
            )
        }
    }

    /**
     * The dash starts at the same left edge a circle would have, and its top edge sits on the
     * first-line anchor. It extends downward by bullet_dash_height.
     */
    fun drawDash(canvas: Canvas?) {
        val startX = paddingLeft.toFloat() - bulletSize - gap
        paint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        val circleCenterV = getCenterOfFirstLine()
        canvas?.drawRect(
            startX,
            circleCenterV,
            startX + bulletSize,
            circleCenterV + context.getDimension(R.dimen.bullet_dash_height),
            bulletPaint
        )
    }

    /**
     * The number is centred horizontally by its measured width. Vertically, half the glyph height
     * is added to the baseline so that the digits sit centred on the circle's centre. This
     * overwrites the shared textBounds.
     */
    fun drawNumber(number: Int, circleCenterX: Float, circleCenterY: Float, canvas: Canvas?) {
        val text = number.toString()
        val width = numberPaint.measureText(text)
        numberPaint.getTextBounds(text, 0, text.length, textBounds)
        canvas?.drawText(
            text,
            circleCenterX - width / 2,
            circleCenterY + textBounds.height() / 2,
            numberPaint
        )
    }

    /**
     * Only size L uses the larger number text size; S and M share the normal one.
     */
    private fun setNumbersTextSize(bulletIconSize: BulletsViewData.BulletIconSize) =
        if (bulletIconSize == BulletsViewData.BulletIconSize.L) {
            numberPaint.textSize = context.getDimension(R.dimen.bullet_number_text_size_large)
        } else {
            numberPaint.textSize = context.getDimension(R.dimen.bullet_number_text_size)
        }

    /**
     * Each text size maps to a text appearance style id held in `sizes`; the text paint changes,
     * so any text measurement after this call uses the new appearance.
     */
    private fun setTextAppearance(textSize: BulletsViewData.BulletTextSize) {
        when (textSize) {
            BulletsViewData.BulletTextSize.SMALL -> TextViewCompat.setTextAppearance(this, sizes.marginStart)
            BulletsViewData.BulletTextSize.MEDIUM -> TextViewCompat.setTextAppearance(this, sizes.marginTop)
            BulletsViewData.BulletTextSize.LARGE -> TextViewCompat.setTextAppearance(this, sizes.marginEnd)
        }
    }

    /**
     * Numbered bullets have their own diameter per icon size, read from dimension resources and
     * truncated to whole pixels.
     */
    fun resolveNumbersSize(bulletSize: BulletsViewData.BulletIconSize): Int {
        val bulletSizePx = when (bulletSize) {
            BulletsViewData.BulletIconSize.S -> R.dimen.bullet_number_size_s
            BulletsViewData.BulletIconSize.M -> R.dimen.bullet_number_size_m
            BulletsViewData.BulletIconSize.L -> R.dimen.bullet_number_size_l
        }.run { context.getDimension(this) }
        return bulletSizePx.toInt()
    }

    fun resolveBulletSize(bulletSize: BulletsViewData.BulletSize): Int {
        val bulletSizePx = when (bulletSize) {
            BulletsViewData.BulletSize.S -> R.dimen.bullet_size_s
            BulletsViewData.BulletSize.M -> R.dimen.bullet_size_m
        }.run { context.getDimension(this) }
        return bulletSizePx.toInt()
    }

    /**
     * The bullet color is resolved from the color ids held in `sizes`, so it follows whatever
     * parseResources stored.
     */
    fun resolveBulletColor(bulletColor: BulletsViewData.BulletColor) =
        when (bulletColor) {
            BulletsViewData.BulletColor.PRIMARY -> context.getColorCompat(sizes.paddingEnd)
            BulletsViewData.BulletColor.SECONDARY -> context.getColorCompat(sizes.paddingTop)
        }
}
