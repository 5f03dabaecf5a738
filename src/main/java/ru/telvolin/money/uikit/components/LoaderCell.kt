/*
 * Draws three dots that bounce in a staggered wave as a loading indicator. Dot positions and their
 * animators are created lazily on the first onDraw, once the view has a size. From then on the
 * started flag stays true, and each animator update moves a dot's y and invalidates the view.
 * Attaching, detaching and visibility changes start or end the animators, and setSize rebuilds
 * dots and animators for a new radius and spacing. Colors come from a DotsLoaderStyle, which is
 * built from XML attributes and whose view data is replaced through bindData.
 */
package ru.telvolin.money.uikit.components

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.components.loader.DotsLoaderStyle
import ru.telvolin.money.uikit.ext.dpToPx
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.viewdata.DotsViewData

/**
 * Loader animation component.
 */
@Suppress("MagicNumber")
class LoaderCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ImageLoadCallback
{
    enum class LoaderBackground {
        BLACKOUT,
        TRANSPARENT_WHITE,
        TRANSPARENT_BLACK,
        WHITE,
        CUSTOM
    }

    // Stays false until layoutDots runs. Start and stop calls made before then return early,
    // because animators is not yet initialized.
    private var started = false
    private val bounceHeight: Float = context.dpToPx(6).toFloat()
    private var dotRadius: Float = context.dpToPx(3).toFloat()
    private var dotSpacing: Float = context.dpToPx(6).toFloat()
    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.46f, 0.03f, 0.52f, 0.96f)
    // A full swing from top to bottom takes this long; the first rise takes half of it.
    private val duration = 600L
    private lateinit var dotsPoints: List<Dot>
    private lateinit var animators: List<Animator>
    private lateinit var dotPaint: Paint
    private lateinit var paletteHelper: DotsLoaderStyle

    // The animators change y in place, while x stays fixed once the dots are laid out.
    class Dot(val x: Float, var y: Float)

    // Needs paletteHelper to hold view data, and must run before the first draw, because onDraw
    // paints with dotPaint.
    fun updateColors() {
        dotPaint = Paint().apply {
            color = ContextCompat.getColor(context, paletteHelper.viewData.foregroundColorId)
        }
        setBackgroundColor(ContextCompat.getColor(context, paletteHelper.viewData.backgroundColorId))
    }

    /**
     * Load view data will be used in loader dots
     */
    override fun onResult(request: ImageLoadRequest) {
        bindData(request as DotsViewData)
    }

    /**
     * Applies data to the loader.
     */
    fun bindData(data: DotsViewData) {
        // Colors are updated before setSize, so the redraw after the size change already uses the
        // new paint.
        paletteHelper.viewData = paletteHelper.mapViewData(data)
        updateColors()
        setSize(data.size)
    }

    /**
     * Used with follow attributes:
     * [dotsSize][R.styleable.LoaderCell_dotsSize]
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LoaderCell).run {
                paletteHelper = DotsLoaderStyle(context, this)
                // The stored integer is used as an index into DotsSize.values() and defaults to
                // L's ordinal.
                setSize(DotsViewData.DotsSize.values()[getInt(R.styleable.LoaderCell_dotsSize, DotsViewData.DotsSize.L.ordinal)])
                recycle()
            }
            // Without attrs, the paint and background are only set once bindData runs.
            updateColors()
        } else {
            paletteHelper = DotsLoaderStyle(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimators()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimators()
    }

    override fun onDraw(canvas: Canvas) {
        // Width and height are only known after layout, so the dots are positioned on the first
        // draw rather than in init.
        if (!started) {
            dotsPoints = layoutDots()
        }

        dotsPoints.forEach {
            canvas.drawCircle(it.x, it.y, dotRadius, dotPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Three dots of diameter 2r plus two gaps, with the radius truncated to int. For example,
        // r = 3 px and spacing = 6 px give 18 + 12 = 30 px before padding.
        val measuredWidth =
            2 * dotRadius.toInt() * 3 + 2 * (dotSpacing.toInt()) + paddingLeft + paddingRight
        // Room for one dot plus the bounce above and below it: r = 3 px and bounce = 6 px give 6 +
        // 12 = 18 px.
        val measuredHeight =
            2 * dotRadius.toInt() + 2 * (bounceHeight.toInt()) + paddingTop + paddingBottom

        val w = View.resolveSize(measuredWidth, widthMeasureSpec)
        val h = View.resolveSize(measuredHeight, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    /**
     * Set size of dots.
     */
    fun setSize(size: DotsViewData.DotsSize) {
        dotRadius = context.getDimension(size.radius)
        dotSpacing = context.getDimension(size.margin)

        // Once started, the old animators are ended and new dots are built with the new radius.
        // They still use the current width and height, because the remeasure from requestLayout
        // happens later.
        if (started) {
            stopAnimators()
            dotsPoints = layoutDots()
        }

        requestLayout()
    }

    /**
     * Places three dots around the center, creates their animators and starts them.
     */
    fun layoutDots(): List<Dot> {
        // Centre of the padded content area. The outer dots sit one diameter plus the spacing
        // away, so cx = 15, r = 3 and spacing = 6 give x = 6 and x = 24.
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2.toFloat()
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2.toFloat()

        val center = Dot(cx, cy)
        val left = Dot(center.x - 2 * dotRadius - dotSpacing, center.y)
        val right = Dot(center.x + 2 * dotRadius + dotSpacing, center.y)

        // Delays of 0, 150 and 300 ms make the dots peak one after another from left to right.
        val leftAnim = createAnimator(left, 0L)
        val centerAnim = createAnimator(center, 150L)
        val rightAnim = createAnimator(right, 300L)

        animators = listOf(leftAnim, centerAnim, rightAnim)

        started = true
        // Starting here means a direct call to layoutDots also begins the animation if the view is
        // visible.
        startAnimators()

        return listOf(left, center, right)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            startAnimators()
        } else {
            stopAnimators()
        }
    }

    fun startAnimators() {
        if (!started) {
            return
        }

        animators.filter {
            // Visibility is checked on every call, so a hidden loader never starts. Animators that
            // are already running are skipped so they are not restarted.
            !it.isRunning && this.visibility == View.VISIBLE
        }.forEach {
            it.start()
        }
    }

    fun stopAnimators() {
        if (!started) {
            return
        }

        animators.forEach {
            // end() moves each animator to its end state rather than pausing it.
            it.end()
        }
    }

    fun createAnimator(dot: Dot, startDelay: Long): Animator {
        // Starts from the dot's y at creation time; smaller y is higher on screen, so this first
        // moves the dot up by bounceHeight.
        val bounceUp = ValueAnimator.ofFloat(dot.y, dot.y - bounceHeight).apply {
            duration = this@LoaderCell.duration / 2
            interpolator = this@LoaderCell.interpolator
            addUpdateListener { animation ->
                dot.y = animation.animatedValue as Float
                this@LoaderCell.invalidate()
            }
        }

        val bounceDown =
            ValueAnimator.ofFloat(dot.y - bounceHeight, dot.y + bounceHeight).apply {
                duration = this@LoaderCell.duration
                interpolator = this@LoaderCell.interpolator
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { animation ->
                    dot.y = animation.animatedValue as Float
                    this@LoaderCell.invalidate()
                }
            }

        val animatorSet = AnimatorSet()

        // The single rise runs once after startDelay, and then the endless swing takes over.
        animatorSet.playSequentially(bounceUp, bounceDown)
        animatorSet.startDelay = startDelay

        return animatorSet
    }
}
