/*
 * A collapsing toolbar header whose expanded title size and title color come from
 * CollapsingToolbarLayoutViewData. The init block first sets fixed text appearances, margins and a
 * two-line limit. Only when XML attributes are present does it then read a color and a size and
 * pass them through bindViewData, the same path onResult uses. bindViewData records the data in
 * currentViewData and then applies the size before the color.
 */
package ru.telvolin.money.uikit.components.navbar.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitStyleIds
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.viewdata.CollapsingToolbarLayoutViewData
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData

/**
 * Header view for Collapsing Toolbar screen.
 */
@SuppressLint("RestrictedApi")
class CollapsingToolbarLayoutCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr), ImageLoadCallback {

    companion object

    /**
     * Null until bindViewData first runs, so a view built without attributes keeps it null until a
     * caller binds data.
     */
    var currentViewData: CollapsingToolbarLayoutViewData? = null
        private set

    init {
        setCollapsedTitleTextAppearance(UikitStyleIds.toolbarTitle)
        setExpandedTitleTextAppearance(UikitStyleIds.expandedTitleLarge)

        // The dimensions resolve to floats and are truncated to whole pixels.
        setExpandedTitleMarginStart(context.getDimension(UikitDimenIds.expandedTitleMarginStart).toInt())
        setExpandedTitleMarginBottom(context.getDimension(UikitDimenIds.expandedTitleMarginBottom).toInt())
        maxLines = 2

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableRes.collapsingToolbarLayoutCell).apply {
                // The attribute integer is used as an index into values(), so the XML enum values
                // must follow the declaration order of NavbarTextColor; a value outside that range
                // throws.
                val color = Navbar2ViewData.NavbarTextColor.values()[
                        getInt(StyleableRes.collapsingToolbarLayoutCellTextColor, Navbar2ViewData.NavbarTextColor.DARK.ordinal)
                ]
                val size = CollapsingToolbarLayoutViewData.ToolbarTextSize.values()[
                        getInt(StyleableRes.collapsingToolbarLayoutCellTextSize, CollapsingToolbarLayoutViewData.ToolbarTextSize.LARGE.ordinal)
                ]
                // Recycled before binding because every value needed has already been copied into
                // locals.
                recycle()

                bindViewData(
                    CollapsingToolbarLayoutViewData(
                        textColor = color,
                        textSize = size
                    )
                )
            }
        }
    }

    /**
     * Only the expanded appearance changes here; the collapsed title keeps toolbarTitle, set in
     * init.
     */
    fun applyTitleSize(size: CollapsingToolbarLayoutViewData.ToolbarTextSize) {
        when (size) {
            CollapsingToolbarLayoutViewData.ToolbarTextSize.LARGE -> {
                setExpandedTitleTextAppearance(UikitStyleIds.expandedTitleLarge)
            }
            CollapsingToolbarLayoutViewData.ToolbarTextSize.MEDIUM -> {
                setExpandedTitleTextAppearance(UikitStyleIds.expandedTitleMedium)
            }
        }
    }

    fun bindViewData(data: CollapsingToolbarLayoutViewData) {
        currentViewData = data
        // The size is applied before the color, so any color carried by the new text appearance is
        // overridden by applyColorScheme.
        applyTitleSize(data.textSize)
        applyColorScheme(data.textColor)
    }

    /**
     * Requires request to be a CollapsingToolbarLayoutViewData; any other type throws
     * ClassCastException.
     */
    override fun onResult(request: ImageLoadRequest) {
        bindViewData(request as CollapsingToolbarLayoutViewData)
    }

    /**
     * Gives the expanded and collapsed title the same color: black for DARK, white for LIGHT.
     */
    fun applyColorScheme(color: Navbar2ViewData.NavbarTextColor) {
        when (color) {
            Navbar2ViewData.NavbarTextColor.DARK -> {
                setExpandedTitleColor(context.getColorCompat(UikitColorIds.black))
                setCollapsedTitleTextColor(context.getColorCompat(UikitColorIds.black))
            }
            Navbar2ViewData.NavbarTextColor.LIGHT -> {
                setExpandedTitleColor(context.getColorCompat(UikitColorIds.white))
                setCollapsedTitleTextColor(context.getColorCompat(UikitColorIds.white))
            }
        }
    }
}
