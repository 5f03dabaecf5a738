/*
 * Implements a two-state toggle: a thumb view slides along X while two background ovals cross-fade
 * between their unchecked and checked images. Setting checked is the central path: it starts the
 * slide and fade, swaps the oval drawable for the disabled state and notifies checkedListener. The
 * first state from XML is applied instantly, without animation. Clicks flip checked only when no
 * slide or fade is running and the cell is enabled. onMeasure forces the size from dimension
 * resources.
 */
package ru.telvolin.money.uikit.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.databinding.ThreeIconsBinding
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.viewdata.ToggleViewData

/**
 * Компонент для переключения состояния между двумя иконками с анимацией.
 */
class ToggleCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ImageLoadCallback, View.OnClickListener {
    private val binding = ThreeIconsBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Called only when checked actually changes, with the new value.
     */
    var checkedListener: ((isChecked: Boolean) -> Unit)? = null

    private var checkedAnimator: ObjectAnimator
    private var uncheckedAnimator: ObjectAnimator
    /**
     * Read only while the two animators are built in init, so changing it later has no effect on
     * them.
     */
    private var animationDuration: Long = 250L
    /**
     * True until checked is first assigned or the cell is first clicked. While it is true,
     * setToggleState jumps straight to the end state instead of animating.
     */
    private var instantToggle: Boolean = true
    /**
     * Set by crossFade and cleared when the outgoing oval finishes fading out. onClick checks it,
     * together with the animators, to ignore clicks during a transition.
     */
    private var animating = false

    /**
     * Ends a cross-fade by hiding the faded-out view and clearing the cell's animating flag.
     */
    class HideOnEndListener(private val view: ImageView, private val cell: ToggleCell) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            cell.animating = false
        }
    }

    /**
     * Свойство включености и выключености.
     */
    var disabled = false
        set(value) {
            // Passes the new value directly because field is not yet updated when updateIcon runs.
            updateIcon(value, checked)
            field = value
        }

    /**
     * Свойство состояния.
     */
    var checked = false
        set(value) {
            // Animation, icon swap and listener call happen only on a real change. instantToggle
            // is cleared on every assignment, so even an unchanged value ends the instant phase.
            if (field != value) {
                setToggleState(value)
                updateIcon(disabled, value)
                checkedListener?.invoke(value)
            }
            instantToggle = false
            field = value
        }

    init {
        isClickable = true
        attrs?.let {
            val groups = context.obtainStyledAttributes(attrs, R.styleable.ToggleCell)
            val enabled = groups.getBoolean(R.styleable.ToggleCell_fg_isEnabled, true)
            val checked = groups.getBoolean(R.styleable.ToggleCell_fg_isChecked, false)
            groups.recycle()

            // Runs before the animators are created below. This works only because instantToggle
            // is still true, so setToggleState does not touch them on this first call.
            onResult(ToggleViewData(checked, enabled))
        }

        // Half the thumb travel, truncated to whole pixels before halving. For example, 41.5 px
        // becomes 41 and then 20.5. This animator slides the thumb back to 0 when the toggle turns
        // off.
        checkedAnimator = ObjectAnimator.ofFloat(
            binding.thirdIcon,
            View.X,
            context.getDimension(R.dimen.toggle_thumb_travel)
                .toInt().toFloat() / 2, 0f
        ).apply { duration = animationDuration }

        uncheckedAnimator = ObjectAnimator.ofFloat(
            binding.thirdIcon,
            View.X,
            0f,
            context.getDimension(R.dimen.toggle_thumb_travel)
                .toInt()
                .toFloat() / 2
        ).apply { duration = animationDuration }
        clipToPadding = false
        clipChildren = false
        setOnClickListener(this)
    }

    /**
     * Turning off starts checkedAnimator with a 110 ms fade, and turning on starts
     * uncheckedAnimator with a 400 ms fade. In instant mode only the on state is applied, by
     * moving the thumb to the end and swapping the oval visibility.
     */
    private fun setToggleState(checked: Boolean) {
        if (!instantToggle) {
            if (!checked) {
                checkedAnimator.start()
                crossFade(binding.backgroundOvalChecked, binding.backgroundOvalUnchecked, 110)
            } else {
                uncheckedAnimator.start()
                crossFade(binding.backgroundOvalUnchecked, binding.backgroundOvalChecked, 400)
            }
        } else {
            if (checked) {
                (binding.thirdIcon?.layoutParams as? LayoutParams)?.gravity = Gravity.END
                binding.backgroundOvalUnchecked.visibility = View.GONE
                binding.backgroundOvalChecked.visibility = View.VISIBLE
            }
        }
    }

    override fun onResult(request: ImageLoadRequest) {
        val viewData = request as ToggleViewData
        // The listener is assigned before checked, so the new listener also receives the change
        // caused by this same request.
        checkedListener = viewData.checkedListener
        checked = viewData.checked
        disabled = !viewData.enabled
    }

    private fun crossFade(fromView: ImageView, toView: ImageView, duration: Int) {
        animating = true
        toView.alpha = 0f
        toView.visibility = View.VISIBLE
        toView.animate()
            .alpha(1f)
            .setDuration(duration.toLong())
            .setListener(null)

        fromView.animate()
            .alpha(0f)
            .setDuration(duration.toLong())
            .setListener(HideOnEndListener(fromView, this))
    }

    /**
     * Only the oval for the current state gets a new drawable. The other oval keeps its previous
     * image until the state flips to it.
     */
    private fun updateIcon(disabled: Boolean, checked: Boolean) {
        if (checked) {
            binding.backgroundOvalChecked.setImageResource(
                if (disabled) R.drawable.toggle_checked_disabled
                else R.drawable.toggle_checked
            )
        } else {
            binding.backgroundOvalUnchecked.setImageResource(
                if (disabled) R.drawable.toggle_unchecked_disabled
                else R.drawable.toggle_unchecked
            )
        }
    }

    override fun onClick(v: View?) {
        // Clears instantToggle so that a click always animates, even if checked was never assigned
        // before.
        instantToggle = false
        if (!checkedAnimator.isRunning && !uncheckedAnimator.isRunning && !animating && !disabled) {
            checked = !checked
        }
    }

    /**
     * Ignores the parent's constraints and always measures to the exact toggle width and height
     * from resources.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = context.getDimension(R.dimen.toggle_height).toInt()
        val w = context.getDimension(R.dimen.toggle_width).toInt()
        val widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }
}
