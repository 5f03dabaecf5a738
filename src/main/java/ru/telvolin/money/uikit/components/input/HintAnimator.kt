/*
 * Animates a floating hint label and the views around it for a text input. initializeStyles stores
 * sizes, colors and the lift distance, then builds every animator; it must run before any other
 * method, since the animator fields are lateinit. Each hint animation plays a translationY move of
 * hintTextView between 0 and liftDistance together with a 0-to-1 or 1-to-0 progress animator,
 * whose update listener maps that progress onto text size and color. Callers start
 * liftHintAnimatorSet and downHintAnimatorSet, which applyErrorState repoints between the default
 * and error pairs. The error text and the right button are faded through separate alpha animators.
 */
package ru.telvolin.money.uikit.components.input

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Each view has one role here: hintTextView is moved, resized and recolored, topDescription is
 * only recolored, one of bottomTextView or bottomError is faded, and rightButton is faded.
 */
internal class HintAnimator(
    private val editText: EditText,
    private val hintTextView: TextView,
    private val topDescription: TextView,
    private val bottomTextView: TextView,
    private val bottomError: TextView,
    private val rightButton: ImageView
) {
    /**
     * Sizes the hint interpolates between: progress 0 gives baseTextSize and progress 1 gives
     * targetTextSize.
     */
    private var baseTextSize = 0f
    private var targetTextSize = 0f
    /**
     * ARGB colors used as the end points of the hint and description color blends.
     */
    private var focusedColor = 0
    private var defaultColor = 0
    private var errorColor = 0
    /**
     * translationY in pixels that hintTextView reaches at the end of every lift set.
     */
    private var liftDistance = 0f
    /**
     * Public and reassignable: applyErrorState points these two at either the default or the error
     * sets, so a caller reading them gets whichever pair is current.
     */
    lateinit var liftHintAnimatorSet: AnimatorSet
    lateinit var downHintAnimatorSet: AnimatorSet
    lateinit var showErrorAnimator: Animator
    lateinit var hideErrorAnimator: Animator
    private lateinit var errorLiftHintAnimatorSet: AnimatorSet
    private lateinit var errorDownHintAnimatorSet: AnimatorSet
    private lateinit var defaultLiftHintAnimatorSet: AnimatorSet
    private lateinit var defaultDownHintAnimatorSet: AnimatorSet
    /**
     * These variants move the hint and change only its text size, leaving its color alone;
     * applyErrorState never swaps them in, so they are reached only through these public fields.
     */
    lateinit var noFocusLiftHintAnimatorSet: AnimatorSet
    lateinit var noFocusDownHintAnimatorSet: AnimatorSet
    private lateinit var showRightButtonAnimator: Animator
    private lateinit var hideRightButtonAnimator: Animator

    /**
     * One evaluator shared by updateTopDescriptionColor and updateHintColor to blend two ARGB
     * colors by a fraction.
     */
    private val colorEvaluator = ArgbEvaluator()

    private var initialized = false

    /**
     * Each listener is created once and attached to several animators, so every progress animator
     * of one kind drives the same update method.
     */
    private val liftListener = ValueAnimator.AnimatorUpdateListener { animator ->
        updateLiftHint(animator)
    }

    private val hintColorListener = ValueAnimator.AnimatorUpdateListener { animator ->
        updateHintColor(animator)
    }

    private val errorColorListener = ValueAnimator.AnimatorUpdateListener { animator ->
        updateTopDescriptionColor(animator)
    }

    private val sizeListener = ValueAnimator.AnimatorUpdateListener { animator ->
        updateHintSize(animator)
    }

    /**
     * Calling this again rebuilds every animator and resets liftHintAnimatorSet and
     * downHintAnimatorSet to the default pair, even if applyErrorState had chosen the error pair
     * before.
     */
    fun initializeStyles(
        baseTextSize: Float,
        targetTextSize: Float,
        @ColorInt defaultColor: Int,
        @ColorInt focusedColor: Int,
        @ColorInt errorColor: Int,
        liftDistance: Float,
        hasError: Boolean
    ) {
        this.baseTextSize = baseTextSize
        this.focusedColor = focusedColor
        this.defaultColor = defaultColor
        this.errorColor = errorColor
        this.targetTextSize = targetTextSize
        this.liftDistance = liftDistance

        setupHintAnimators(hasError)
        setupErrorAnimators(hasError)
        setupRightButtonAnimators()

        initialized = true
    }

    private fun setupHintAnimators(hasError: Boolean) {
        // translateDown runs from 0 to liftDistance and translateUp back to 0; each of these two
        // animator objects becomes a child of three of the sets below.
        val translateDown = createTranslationAnimator(0f, liftDistance)
        val translateUp = createTranslationAnimator(liftDistance, 0f)

        val scaleUp = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener(liftListener) }
        val scaleDown = ValueAnimator.ofFloat(1f, 0f).apply { addUpdateListener(liftListener) }

        // hasError fixes the listener here: with true these animators recolor topDescription and
        // leave the hint's size alone; with false they resize the hint and blend its color toward
        // errorColor. A later applyErrorState does not change this choice.
        val scaleColorUp = ValueAnimator.ofFloat(0f, 1f)
            .apply { addUpdateListener(if (hasError) errorColorListener else hintColorListener) }
        val scaleColorDown = ValueAnimator.ofFloat(1f, 0f)
            .apply { addUpdateListener(if (hasError) errorColorListener else hintColorListener) }

        val scaleTextSizeUp = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener(sizeListener) }
        val scaleTextSizeDown = ValueAnimator.ofFloat(1f, 0f).apply { addUpdateListener(sizeListener) }

        // AnimatorSet.duration overrides each child's own duration, so every set runs for
        // ANIMATION_DURATION.
        defaultLiftHintAnimatorSet = AnimatorSet().apply {
            playTogether(translateDown, scaleUp)
            duration = ANIMATION_DURATION
        }
        defaultDownHintAnimatorSet = AnimatorSet().apply {
            playTogether(translateUp, scaleDown)
            duration = ANIMATION_DURATION
        }
        errorLiftHintAnimatorSet = AnimatorSet().apply {
            playTogether(translateDown, scaleColorUp)
            duration = ANIMATION_DURATION
        }
        errorDownHintAnimatorSet = AnimatorSet().apply {
            playTogether(translateUp, scaleColorDown)
            duration = ANIMATION_DURATION
        }

        noFocusLiftHintAnimatorSet = AnimatorSet().apply {
            playTogether(translateDown, scaleTextSizeUp)
            duration = ANIMATION_DURATION
        }

        noFocusDownHintAnimatorSet = AnimatorSet().apply {
            playTogether(translateUp, scaleTextSizeDown)
            duration = ANIMATION_DURATION
        }

        // базовые аниматоры
        liftHintAnimatorSet = defaultLiftHintAnimatorSet
        // The default pair is current after setup; applyErrorState can swap in the error pair
        // afterwards.
        downHintAnimatorSet = defaultDownHintAnimatorSet
    }

    private fun createTranslationAnimator(start: Float, end: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(hintTextView, View.TRANSLATION_Y, start, end)

    private fun setupErrorAnimators(hasError: Boolean) {
        // The faded view is chosen once: bottomError when hasError was true at setup, otherwise
        // bottomTextView.
        val errorView = if (hasError) bottomError else bottomTextView

        // The listeners set VISIBLE when the fade-in starts and GONE when the fade-out ends, so
        // the view takes no layout space only once fully faded.
        showErrorAnimator = ObjectAnimator.ofFloat(errorView, View.ALPHA, 0f, 1f).apply {
            duration = ANIMATION_DURATION
            addListener(ShowOnStartListener(errorView))
        }

        hideErrorAnimator = ObjectAnimator.ofFloat(errorView, View.ALPHA, 1f, 0f).apply {
            duration = ANIMATION_DURATION
            addListener(HideOnEndListener(errorView))
        }
    }

    private fun setupRightButtonAnimators() {
        showRightButtonAnimator = ObjectAnimator.ofFloat(rightButton, View.ALPHA, 0f, 1f).apply {
            duration = ANIMATION_DURATION
        }
        hideRightButtonAnimator = ObjectAnimator.ofFloat(rightButton, View.ALPHA, 1f, 0f).apply {
            duration = ANIMATION_DURATION
        }
    }

    /**
     * Ends whichever sets the two public fields point at now, jumping them to their final values;
     * sets swapped out by applyErrorState are not touched.
     */
    fun endAnimations() {
        liftHintAnimatorSet.end()
        downHintAnimatorSet.end()
    }

    private fun updateHintSize(animator: ValueAnimator) {
        setHintTextSize(animator.animatedValue as Float)
    }

    /**
     * Progress drives both size and color: at 0 the hint has baseTextSize and defaultColor, at 1
     * targetTextSize and focusedColor.
     */
    private fun updateLiftHint(animator: ValueAnimator) {
        setHintTextSize(animator.animatedValue as Float)
        hintTextView.setTextColor(
            ArgbEvaluator().evaluate(
                animator.animatedValue as Float,
                defaultColor,
                focusedColor
            ) as Int
        )
    }

    fun showRightButton() {
        // Cancelling the opposite fade first keeps two alpha animators from writing rightButton at
        // once; the start is skipped when alpha is already 1.
        hideRightButtonAnimator.cancel()
        if (rightButton.alpha != 1.0f) {
            showRightButtonAnimator.start()
        }
    }

    fun hideRightButton() {
        showRightButtonAnimator.cancel()
        if (rightButton.alpha != 0.0f) {
            hideRightButtonAnimator.start()
        }
    }

    /**
     * Only repoints the public lift and down fields; an animation already running keeps going, and
     * the error fade view chosen in initializeStyles stays the same.
     */
    fun applyErrorState(error: Boolean) {
        if (error) {
            liftHintAnimatorSet = errorLiftHintAnimatorSet
            downHintAnimatorSet = errorDownHintAnimatorSet
        } else {
            liftHintAnimatorSet = defaultLiftHintAnimatorSet
            downHintAnimatorSet = defaultDownHintAnimatorSet
        }
    }

    /**
     * Linear interpolation: with baseTextSize 16, targetTextSize 12 and progress 0.5, size is 16 +
     * (12 − 16) × 0.5 = 14. Assigning textSize goes through TextView.setTextSize(float), which
     * reads the value as scaled pixels.
     */
    private fun setHintTextSize(animationProgress: Float) {
        val currentSize = baseTextSize + (targetTextSize - baseTextSize) * animationProgress
        hintTextView.textSize = currentSize
    }

    /**
     * Only topDescription changes color here; the hint keeps its size and color.
     */
    private fun updateTopDescriptionColor(animator: ValueAnimator) {
        topDescription.setTextColor(
            colorEvaluator.evaluate(
                animator.animatedValue as Float,
                defaultColor,
                errorColor
            ) as Int
        )
    }

    /**
     * Same size interpolation as the lift listener, but the color runs from defaultColor at 0 to
     * errorColor at 1.
     */
    private fun updateHintColor(animator: ValueAnimator) {
        setHintTextSize(animator.animatedValue as Float)
        hintTextView.setTextColor(
            colorEvaluator.evaluate(
                animator.animatedValue as Float,
                defaultColor,
                errorColor
            ) as Int
        )
    }

    /**
     * Visibility changes before the first frame, so the alpha change is seen from its start.
     */
    private class ShowOnStartListener(private val view: TextView) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) { view.visibility = View.VISIBLE }
        override fun onAnimationEnd(animator: Animator) = Unit
        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationRepeat(animator: Animator) = Unit
    }

    private class HideOnEndListener(private val view: TextView) : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) { view.visibility = View.GONE }
        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationRepeat(animator: Animator) = Unit
        override fun onAnimationStart(animator: Animator) = Unit
    }

    companion object {
        private const val ANIMATION_DURATION = 100L
    }
}
