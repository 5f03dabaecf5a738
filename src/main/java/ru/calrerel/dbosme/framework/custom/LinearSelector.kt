/*
 * A segmented selector: a ConstraintLayout that shows one equal-width TextView label per string of
 * the listForSelect array and slides a rounded highlight view behind the chosen label. The labels
 * are built in init from the XML attributes, but they are added and constrained on the first
 * onAttachedToWindow, which also selects defaultPosition. A tap runs changeSelect, which
 * re-anchors the highlight's edges to that label with a 150 ms AutoTransition, and then passes the
 * index to the OnSelectElementListener. setPosition moves the highlight without notifying. The
 * enable flag blocks taps and sets the colour of unselected labels.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import ru.calrerel.dbosme.framework.R

class LinearSelector(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    private var elements = arrayListOf<TextView>()
    /**
     * 0 means nothing is selected yet; generated view IDs are never 0, so the first changeSelect
     * always proceeds.
     */
    private var selectedViewId = 0
    /**
     * Stays 0 until the first attach and then marks the views as added.
     */
    private var highlightingId = 0
    /**
     * Must be a valid index into elements, or the first attach throws.
     */
    private val defaultPosition: Int
    private var onSelectElementListener: OnSelectElementListener? = null
    private var enable = true

    init {
            context.obtainStyledAttributes(attr, R.styleable.LinearSelector).run {
            // listForSelect is required; with the default resource ID 0 the string array lookup
            // fails.
            val listForSelect = getResourceId(R.styleable.LinearSelector_listForSelect, 0).let {
                context.resources.getStringArray(it)
            }
            defaultPosition = getInteger(R.styleable.LinearSelector_defaultSelectPosition, 0)
            enable = getBoolean(R.styleable.LinearSelector_enable, true)
            recycle()
            elementsObtain(listForSelect)
        }
    }

    private fun elementsObtain(selectedList: Array<String>) {
        // A width of 0 means match-constraint, so the chain weights set each label's width.
        val params = ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        selectedList.forEach {
            elements.add( TextView(context).apply {
                id = View.generateViewId()
                gravity = Gravity.CENTER
                text = it
                TextViewCompat.setTextAppearance(this, R.style.linear_select)
                // This colour lasts only until the first changeSelect recolours all labels.
                setTextColor(ContextCompat.getColor(context, R.color.text_subtitle))
                setLayoutParams(params)
            }
            )
        }
    }

    /**
     * Views are added here, not in init, and only on the first attach: re-adding
     * labels that already have a parent throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (highlightingId != 0) return
        highlightingId = View.generateViewId()
        val highlighting = TextView(context).apply {
            id = highlightingId
            background = ContextCompat.getDrawable(context, R.drawable.radius_6_red_background)
            setLayoutParams(ViewGroup.LayoutParams(0, 0))
        }
        // The highlight is added before the labels so it is drawn beneath them.
        addView(highlighting)

        elements.forEach {
            addView(it)
        }

        ConstraintSet().apply {
            // Cloning keeps the current children's constraints, so the connections below are
            // merged in.
            clone(this@LinearSelector)
            setConstrainForElements(this, highlighting)

            // The highlight is inset vertically by framework_dimen_4 while the labels use
            // framework_dimen_8, so it extends past the label area.
            connect(highlighting.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, resources.getDimension(R.dimen.framework_dimen_4).toInt())
            connect(highlighting.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, resources.getDimension(R.dimen.framework_dimen_4).toInt())

            // Equal weights with match-constraint widths split the width evenly: three labels in
            // 300 px get 100 px each.
            createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, elements.map { it.id }.toIntArray(), elements.map { 1f }.toFloatArray(), ConstraintSet.CHAIN_SPREAD
            )
        }.also { it.applyTo(this@LinearSelector) }

        changeSelect(highlighting, elements[defaultPosition])
        // Called with the current value, so the colour loop is skipped; it only syncs the
        // highlight's enabled state.
        setEnable(enable)
    }

    private fun setConstrainForElements(constraintSet: ConstraintSet, highlighting: TextView) {
        elements.forEachIndexed { i, element  ->
            constraintSet.connect(element.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, resources.getDimension(R.dimen.framework_dimen_8).toInt())
            constraintSet.connect(element.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, resources.getDimension(R.dimen.framework_dimen_8).toInt())
            // With a single label only this branch runs, and that label is linked on its left edge
            // only.
            if (i == 0) {
                constraintSet.connect(element.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            } else if (i == elements.size - 1) {
                constraintSet.connect(element.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            } else {
                constraintSet.connect(element.id, ConstraintSet.LEFT, elements[i-1].id, ConstraintSet.RIGHT)
            }


            // The listener captures index i, and it still fires when the already selected label is
            // tapped, even though changeSelect returns early.
            element.setOnClickListener {
                if (!enable) return@setOnClickListener

                changeSelect(highlighting, element)
                onSelectElementListener?.onSelectElement(i)
            }
        }
    }

    private fun changeSelect(highlighting: View, newSelectedView: TextView) {
        if (selectedViewId == newSelectedView.id) {
            return
        }
        selectedViewId = newSelectedView.id

        // Every label is reset first; the selected one is turned white afterwards, so that step
        // must stay last.
        elements.forEach {
            it.setTextColor(ContextCompat.getColor(context, if (enable) R.color.colorPrimary else R.color.color_gray6))
        }

        ConstraintSet().apply {
            clone(this@LinearSelector)
            // The highlight's left and right edges follow the new label, inset by
            // framework_dimen_4.
            connect(highlighting.id, ConstraintSet.LEFT, newSelectedView.id, ConstraintSet.LEFT, resources.getDimension(R.dimen.framework_dimen_4).toInt())
            connect(highlighting.id, ConstraintSet.RIGHT, newSelectedView.id, ConstraintSet.RIGHT, resources.getDimension(R.dimen.framework_dimen_4).toInt())

            val transition: Transition = AutoTransition().apply {
                duration = 150
            }
            // Must run before applyTo so the constraint change is animated.
            TransitionManager.beginDelayedTransition(this@LinearSelector, transition)

        }.apply { applyTo(this@LinearSelector) }
        newSelectedView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
    }

    fun setEnable(enable: Boolean) {
        // Only unselected labels are recoloured; the selected one stays white.
        if (this.enable != enable) {
            elements.forEach {
                if (it.id != selectedViewId) {
                    it.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (enable) R.color.colorPrimary else R.color.color_gray6
                        )
                    )
                }
            }
        }
        this.enable = enable

        // Before the first attach the highlight is not a child, so nothing is found.
        getViewById(highlightingId)?.apply {
            isEnabled = enable
        }
    }

    fun setOnSelectElementListener(onSelectElementListener: OnSelectElementListener?) {
        this.onSelectElementListener = onSelectElementListener
    }

    /**
     * Does not notify the listener. Before the first attach the highlight is missing, so the call
     * does nothing; i must be a valid index.
     */
    fun setPosition(i: Int) {
        findViewById<View>(highlightingId)?.apply {
            changeSelect(this, elements[i])
        }
    }
}
