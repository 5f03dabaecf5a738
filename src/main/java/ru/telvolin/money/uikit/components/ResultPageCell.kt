/*
 * Displays a result page row with a status icon, title, top and bottom descriptions and an
 * optional animated badge, configured from XML attributes or from ResultPageViewData. The init
 * block reads attributes into a PaddingSet of resource ids, builds a ResultPageViewData and passes
 * it to onResult, the single binding path that shows or hides each view and picks the icon. When
 * badge text is present, the inner BadgeAnimator measures the badge after a post, then fades it in
 * and grows its gradient background. The same animator can also push the bottom description down.
 */
package ru.telvolin.money.uikit.components

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.ContentRowBinding
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.internal.FeatureToggles
import ru.telvolin.money.uikit.viewdata.IconViewData
import ru.telvolin.money.uikit.viewdata.PaddingSet
import ru.telvolin.money.uikit.viewdata.ResultPageViewData

class ResultPageCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ImageLoadCallback {
    /**
     * Every child view is reached through this binding, including the badge views that
     * BadgeAnimator animates.
     */
    private val binding = ContentRowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the resource ids resolved in applyStyleAttributes. onResult reads its fields as text
     * appearances and icon colors, so attributes must be applied before the first onResult call.
     */
    private var style: PaddingSet = PaddingSet()
    private val badge = BadgeAnimator()
    private var currentData: ResultPageViewData? = null

    /**
     * Inner class, so it can use the cell's binding and its private layout helpers. It runs up to
     * three 300 ms animations: an optional top-margin shift of the bottom description, a badge
     * fade-in, and a gradient width growth that starts only when the fade ends.
     */
    inner class BadgeAnimator {

        private val marginAnimator = ValueAnimator().apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            // Each frame writes the animated margin into the bottom description's layout params.
            addUpdateListener { updateMargin(it) }
        }
        private val alphaAnimator = ValueAnimator().apply {
            val b = binding
            duration = 300
            interpolator = AccelerateInterpolator()
            addUpdateListener { updateAlpha(b, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                // Reads badgeText.width only when the fade finishes, after layout has given the
                // badge its width. ValueAnimator also calls onAnimationEnd after a cancel, so
                // cancelling a fade starts this width animation too.
                override fun onAnimationEnd(p0: Animator) {
                    widthAnimator.setIntValues(0, b.badgeText.width)
                    widthAnimator.start()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }
        /**
         * alphaAnimator's listener refers to this property even though it is declared later. That
         * works because the listener body runs only when an animation ends, after construction is
         * complete.
         */
        private val widthAnimator = ValueAnimator().apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener { updateWidth(it) }
        }

        private fun updateAlpha(binding: ContentRowBinding, it: ValueAnimator) {
            val alpha = it.animatedValue as Float
            binding.badgeText.alpha = alpha
            // The background alpha takes an int from 0 to 255, so the fraction is scaled. For
            // example, 0.5 gives 127 after truncation.
            binding.badgeBackgroundInitial.background.alpha = (255 * alpha).toInt()
        }

        private fun updateMargin(it: ValueAnimator) {
            val margin = it.animatedValue as Int
            updateBottomDescriptionMargin(margin)
        }

        private fun updateWidth(it: ValueAnimator) {
            val width = it.animatedValue as Int
            updateBadgeGradientWidth(width)
        }

        /**
         * Set from the badge text's measured height inside the posted block, before the margin
         * animation reads it.
         */
        var badgeHeight: Int = 0
            private set

        /**
         * Caches the bottom description's original top margin on the first badge animation. Later
         * badges then start from that original value and not from a margin a previous animation
         * already enlarged.
         */
        private var baseTopMargin: Int? = null

        /**
         * Hides the badge and collapses its gradient to zero width, then defers all animation
         * until the badge text has been measured. The result is the value of View.post, which
         * tells whether the measuring block was queued.
         */
        fun showBadge(badge: String, asTopDescription: Boolean): Boolean {
            val view = binding.bottomDescription
            updateBadgeVisibility(false)
            updateBadgeGradientWidth(0)

            return measureBadgeHeight(badge) {
                // A new badge can arrive while earlier animations are still running, so they are
                // stopped before the animators get new values.
                cancelAnimations()
                if (asTopDescription) {
                    val from = baseTopMargin
                        ?: ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).also { baseTopMargin = it }
                    // The margin grows by the badge height plus another base margin. For example,
                    // a base of 8 and a badge height of 20 animate the margin from 8 to 36.
                    val to = from + badgeHeight + from
                    marginAnimator.setIntValues(from, to)
                    marginAnimator.start()
                }
                alphaAnimator.setFloatValues(0f, 1f)
                alphaAnimator.start()
                // The views are made visible right after the fade starts at alpha 0, so they
                // appear gradually.
                updateBadgeVisibility(true)
            }
        }

        /**
         * widthAnimator is cancelled last. Cancelling alphaAnimator runs its end listener, which
         * starts widthAnimator again, and the final cancel stops that restart.
         */
        private fun cancelAnimations() {
            marginAnimator.cancel()
            alphaAnimator.cancel()
            widthAnimator.cancel()
        }

        private fun measureBadgeHeight(
            text: String,
            block: () -> Unit
        ): Boolean {
            // The text is set on a visible view so that the next layout pass measures it. The
            // posted block runs after that pass, reads the height and hides the view again before
            // block() starts the animations.
            val view = binding.badgeText
            view.visibility = View.VISIBLE
            view.text = text
            return view.post {
                badgeHeight = view.measuredHeight
                view.visibility = View.GONE
                block()
            }
        }

        /**
         * Reassigning the layout params, not only mutating them, makes the view request a new
         * layout at the new width.
         */
        private fun updateBadgeGradientWidth(width: Int) {
            val layoutParams =
                (binding.badgeBackgroundGradient.layoutParams as ViewGroup.MarginLayoutParams).apply { this.width = width }
            binding.badgeBackgroundGradient.layoutParams = layoutParams
        }

        private fun updateBottomDescriptionMargin(marginTop: Int) {
            val marginLayoutParams =
                (binding.bottomDescription.layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = marginTop }
            binding.bottomDescription.layoutParams = marginLayoutParams
        }
    }

    /**
     * Only runs when the view is inflated with attributes. A cell created in code stays empty
     * until onResult is called.
     */
    init {
        attrs?.let { attrs ->
            val groups = context.obtainStyledAttributes(attrs, R.styleable.ResultPageCell)
            // The integer attribute is used as an index into IconType, so 0 means SUCCESS and 5
            // means CUSTOM.
            val iconType = IconType.values()[groups.getInt(
                R.styleable.ResultPageCell_icon_type,
                IconType.SUCCESS.ordinal
            )]
            val fgTopDescription = groups.getString(R.styleable.ResultPageCell_fg_text_top_description)
            val fgTitle: String = groups.getString(R.styleable.ResultPageCell_cellTitle) ?: ""
            val fgBottomDescription = groups.getString(R.styleable.ResultPageCell_fg_text_bottom_description)
            val badge = groups.getString(R.styleable.ResultPageCell_fg_badge_text)
            // Must run before recycle, because it reads the same TypedArray. It must also run
            // before onResult, which uses the resulting style.
            applyStyleAttributes(groups)
            val descr: SpannableString?
            if (iconType == IconType.CUSTOM) {
                val iconTintId = groups.getResourceId(R.styleable.ResultPageCell_icon_tint, 0)
                val iconId = groups.getResourceId(R.styleable.ResultPageCell_icon, 0)
                val icon = context.getDrawableCompat(iconId)
                groups.recycle()

                // A custom icon is bound only when both a tint and a drawable resolve. Otherwise
                // onResult is never called and the cell shows nothing from its attributes.
                if (iconTintId != 0 && icon != null) {
                    descr = if (fgBottomDescription != null) SpannableString(fgBottomDescription) else null
                    onResult(
                        ResultPageViewData(
                            title = fgTitle,
                            topDescription = fgTopDescription,
                            bottomDescription = descr,
                            icon = IconViewData.DrawableIcon(
                                icon = icon,
                                tint = context.getColorCompat(iconTintId)
                            ),
                            badgeText = badge
                        )
                    )
                }
            } else {
                groups.recycle()
                descr = if (fgBottomDescription != null) SpannableString(fgBottomDescription) else null
                // Each built-in type maps to an IconViewData. onResult then maps it back to a
                // drawable, for example SUCCESS goes to MenuIcon and then to ic_result_success.
                val icon: IconViewData = when (iconType) {
                    IconType.SUCCESS -> IconViewData.MenuIcon
                    IconType.FORBIDDEN -> IconViewData.HelpIcon
                    IconType.IN_PROGRESS -> IconViewData.SearchIcon
                    IconType.BLOCKED -> IconViewData.BackIcon
                    IconType.FAILURE -> IconViewData.CloseIcon
                    else -> throw Exception("Invalid Icon Type")
                }
                val data = ResultPageViewData(
                    title = fgTitle,
                    topDescription = fgTopDescription,
                    bottomDescription = descr,
                    icon = icon,
                    badgeText = badge
                )
                onResult(data)
            }
        }
    }

    /**
     * The badge text and both background layers always change visibility together.
     */
    private fun updateBadgeVisibility(
        isVisible: Boolean
    ) {
        binding.badgeText.visibility = if (isVisible) VISIBLE else GONE
        binding.badgeBackgroundInitial.visibility = if (isVisible) VISIBLE else GONE
        binding.badgeBackgroundGradient.visibility = if (isVisible) VISIBLE else GONE
    }

    private fun setCustomIcon(
        data: IconViewData.DrawableIcon
    ) {
        applyIconColor(data.tint)
        binding.icon.setImageDrawable(data.icon)
    }

    /**
     * Resolves the color through getColorCompat. Depending on the feature toggle, it either tints
     * the existing frame background or replaces it with a new oval.
     */
    private fun applyIconColor(color: Int) {
        binding.iconFrame.apply {
            if (FeatureToggles.isPrimaryFeatureEnabled()) {
                backgroundTintList = context.getColorCompat(color).toColorStateList()
            } else {
                background = createCircleDrawable(color)
            }
        }
    }

    private fun setIconResources(color: Int, resId: Int) {
        applyIconColor(color)
        binding.icon.setImageResource(resId)
    }

    /**
     * Accepts only ResultPageViewData; any other request type fails the cast. Each optional field
     * either fills its view and shows it, or hides the view when the field is null, so calling
     * this again fully rebinds the cell.
     */
    override fun onResult(request: ImageLoadRequest) {
        val data = request as ResultPageViewData
        currentData = data
        data.title?.let {
            binding.valueText.text = it
            binding.valueText.visibility = VISIBLE
        } ?: run { binding.valueText.visibility = GONE }
        // The badge pushes the bottom description down only when a bottom description is present.
        updateBadgeText(data.badgeText, data.bottomDescription != null)
        data.topDescription?.let {
            binding.actionText.text = it
            binding.actionText.visibility = VISIBLE
            // The bottom description's text appearance depends on whether a top description
            // exists. That appearance is applied before the text color below, so the explicit
            // color set later is the one that shows.
            TextViewCompat.setTextAppearance(binding.bottomDescription, style.paddingStart)
        } ?: run {
            binding.actionText.visibility = GONE
            TextViewCompat.setTextAppearance(binding.bottomDescription, style.paddingEnd)
        }
        data.topDescriptionMaxLines?.let {
            binding.actionText.maxLines = it.toInt()
        }
        data.bottomDescription?.let {
            with(binding.bottomDescription) {
                text = it
                setTextColor(context.getColorCompat(R.color.result_bottom_description_text))
                visibility = VISIBLE
                // Makes link spans in the SpannableString respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } ?: run { binding.bottomDescription.visibility = GONE }
        // Built-in icons take their background color from fields of style. A custom icon uses its
        // own tint and drawable.
        when (data.icon) {
            is IconViewData.MenuIcon -> setIconResources(style.paddingBottom, R.drawable.ic_result_success)
            is IconViewData.HelpIcon -> setIconResources(style.cornerRadius, R.drawable.ic_result_forbidden)
            is IconViewData.SearchIcon -> setIconResources(style.paddingTop, R.drawable.ic_result_in_progress)
            is IconViewData.BackIcon -> setIconResources(style.cornerRadius, R.drawable.ic_result_blocked)
            is IconViewData.CloseIcon -> setIconResources(style.cornerRadius, R.drawable.ic_result_failure)
            is IconViewData.DrawableIcon -> setCustomIcon(data.icon)
        }
    }

    /**
     * Every id falls back to a default style or color resource when the attribute is absent. The
     * ids are stored positionally in a new PaddingSet, then two of its fields are applied at once
     * as the title and top description text appearances.
     */
    private fun applyStyleAttributes(groups: TypedArray) {
        val contentRowStyleId =
            groups.getResourceId(R.styleable.ResultPageCell_fg_contentRow_style, R.style.ResultPageCell_ContentRow)
        val descriptionStyleId =
            groups.getResourceId(R.styleable.ResultPageCell_fg_text_top_description_style, R.style.ResultPageCell_Description)

        val titleStyleId = groups.getResourceId(R.styleable.ResultPageCell_fg_text_style, R.style.ResultPageCell_Text)
        val bottomDescriptionStyleId = groups.getResourceId(R.styleable.ResultPageCell_fg_text_bottom_description_style, R.style.ResultPageCell_Description)
        val cornerRadiusResId = groups.getResourceId(R.styleable.ResultPageCell_ic_cornerRadius2, R.color.result_icon_background_primary)
        val paddingTopResId = groups.getResourceId(R.styleable.ResultPageCell_ic_paddingTop, R.color.result_icon_background_secondary)
        val paddingBottomResId = groups.getResourceId(R.styleable.ResultPageCell_ic_paddingBottom, R.color.result_icon_background_tertiary)

        style = PaddingSet(
            contentRowStyleId, descriptionStyleId,
            titleStyleId, bottomDescriptionStyleId,
            cornerRadiusResId, paddingTopResId, paddingBottomResId
        )
        TextViewCompat.setTextAppearance(binding.valueText, style.iconWidth)
        TextViewCompat.setTextAppearance(binding.actionText, style.iconHeight)
    }

    private fun createCircleDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.getColorCompat(color))
        }
    }

    private fun Int.toColorStateList(): ColorStateList {
        return ColorStateList.valueOf(this)
    }

    /**
     * A null text only hides the badge. It does not reset the bottom description margin a previous
     * badge may have animated.
     */
    private fun updateBadgeText(text: String?, asSubtitle: Boolean) {
        if (text != null) {
            badge.showBadge(text, asSubtitle)
        } else {
            updateBadgeVisibility(false)
        }
    }

    /**
     * Типы иконок результат очек для страницы результата
     */
    enum class IconType {
        SUCCESS,
        FORBIDDEN,
        IN_PROGRESS,
        BLOCKED,
        FAILURE,
        CUSTOM
    }

    companion object
}
