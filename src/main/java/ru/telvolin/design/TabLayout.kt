/*
 * A Material TabLayout whose look is driven by a TabIndicatorStyle read from XML, with STROKE as
 * the default. init reads the style and then sets indicator colour and height, plus centred
 * gravity and a custom drawable for BUTTONS. newTab gives every tab a custom view whose label
 * takes the style's text appearance and colour. Badges live inside that custom view: setBadge
 * shows a numbered badge for positive counts or a dot otherwise, and clearBadge hides both.
 * Horizontal padding from the style is applied on each attach.
 */
package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.telvolin.design.enums.BadgeState
import ru.telvolin.design.enums.TabIndicatorStyle
import ru.telvolin.design.tablayout.TabLayoutAttrIds
import ru.telvolin.design.tablayout.TabLayoutColorIds
import ru.telvolin.design.tablayout.TabLayoutDrawableIds
import ru.telvolin.design.tablayout.TabLayoutLayoutIds
import ru.telvolin.design.tablayout.TabLayoutViewIds

@Suppress("UnusedPrivateMember")
open class TabLayout(context: Context, attrs: AttributeSet) :
    com.google.android.material.tabs.TabLayout(context, attrs) {

    /**
     * Declared before init, so it holds the default until readStyleAttributes overwrites it.
     */
    private var style: TabIndicatorStyle = defaultTabIndicatorStyle()

    init {
        readStyleAttributes(attrs)
        applyStyle()
    }

    override fun newTab(): Tab {
        val tab = super.newTab()
        // Inflated without a parent; tab.customView then attaches it to the tab.
        val tabView = View.inflate(context, TabLayoutLayoutIds.layout1, null).apply {
            val label = findViewById<TextView>(android.R.id.text1)

            // If the layout has no android.R.id.text1, the label keeps its layout's own styling.
            label?.apply {
                setTextAppearance(style.textAppearance)
                setTextColor(ContextCompat.getColorStateList(context, style.textColor))
            }
        }
        tab.customView = tabView
        return tab
    }

    private fun applyStyle() {
        // Only BUTTONS changes gravity and drawable; other styles keep the default indicator
        // shape.
        if (style == TabIndicatorStyle.BUTTONS) {
            setSelectedTabIndicatorGravity(INDICATOR_GRAVITY_CENTER)
            setSelectedTabIndicator(TabLayoutDrawableIds.drawable3)
        }
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, style.indicatorColor))
        setSelectedTabIndicatorHeight(resources.getDimensionPixelOffset(style.indicatorHeight))
        // No ripple, and children may draw into the padding that onAttachedToWindow adds.
        tabRippleColor = null
        clipToPadding = false
    }

    private fun readStyleAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, TabLayoutAttrIds.INT_ARRAY)
        try {
            // Falls back to STROKE's ordinal when the attribute is absent; the integer is turned
            // into a style by TabIndicatorStyle.fromOrdinal.
            val attrValue = typedArray.getInteger(TabLayoutAttrIds.ATTR, TabIndicatorStyle.STROKE.ordinal)
            this.style = TabIndicatorStyle.fromOrdinal(attrValue)
        } finally {
            typedArray.recycle()
        }
    }

    open fun clearBadge(position: Int) {
        // An out-of-range position gives a null tab, and nothing changes.
        val tab = getTabAt(position)
        val view = tab?.customView
        view?.findViewById<TextView>(TabLayoutViewIds.view1)?.also {
            it.visibility = View.GONE
        }
        view?.findViewById<View>(TabLayoutViewIds.view2)?.also {
            it.visibility = View.GONE
        }
    }

    open fun setBadge(
        position: Int,
        count: Int = 0,
        badgeState: BadgeState = BadgeState.PRIMARY
    ) {
        val tab = getTabAt(position)
        val view = tab?.customView

        val badge = view?.findViewById<TextView>(TabLayoutViewIds.view1)
        val badgePoint = view?.findViewById<View>(TabLayoutViewIds.view2)

        // For example, count 3 shows the badge with "3" and hides the dot, while the default count
        // 0 or a negative count hides the badge and shows the dot.
        badge?.visibility = if (count > 0) View.VISIBLE else View.GONE
        badgePoint?.visibility = if (count > 0) View.GONE else View.VISIBLE
        badge?.apply {
            // Any state other than SECONDARY uses the primary background and text colour.
            background =
                when (badgeState) {
                    BadgeState.SECONDARY -> {
                        ContextCompat.getDrawable(this@TabLayout.context, TabLayoutDrawableIds.drawable2)
                    }
                    else -> {
                        ContextCompat.getDrawable(this@TabLayout.context, TabLayoutDrawableIds.drawable1)
                    }
                }
        }
        badge?.setTextColor(
            when (badgeState) {
                BadgeState.SECONDARY -> ContextCompat.getColor(context, TabLayoutColorIds.color6)
                else -> ContextCompat.getColor(context, TabLayoutColorIds.color3)
            }
        )
        // The text is set even when the badge is hidden, so a hidden badge still holds the last
        // count.
        badge?.text = count.toString()
    }

    private fun defaultTabIndicatorStyle(): TabIndicatorStyle = TabIndicatorStyle.STROKE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applied on every attach; it replaces any horizontal padding from XML and sets the
        // vertical padding to zero.
        val padding = resources.getDimensionPixelOffset(style.paddingTabsHorizontal)
        setPadding(padding, 0, padding, 0)
    }
}
