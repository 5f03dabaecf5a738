/*
 * A MaterialToolbar driven by Navbar2ViewData, which sets its title, subtitle, menu, text color,
 * shape and background color. Init installs default icons, a white rectangular background and text
 * styles, then binds data parsed by NavbarStyleParser when XML attributes exist. bindViewData
 * applies the parts in an order the helpers depend on. The subtitle comes before the title color,
 * because the dark title color differs when a subtitle is shown. currentViewData is stored last,
 * so applyMenu compares against the previously bound data. The setSubtitle override keeps the
 * title style in step with every subtitle change.
 */
package ru.telvolin.money.uikit.components.navbar.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.R
import com.google.android.material.appbar.MaterialToolbar
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.UikitStyleIds
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData

class NavbarCell2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr), ImageLoadCallback {

    /**
     * Holds the last data passed to bindViewData; null until the first bind.
     */
    var currentViewData: Navbar2ViewData? = null
        private set

    init {
        applyDefaultNavigationIcon()
        collapseIcon = context.getDrawableCompat(UikitDrawableIds.defaultNavigationIcon)
        overflowIcon = context.getDrawableCompat(UikitDrawableIds.overflowIcon)
        background = createSolidBackground(UikitColorIds.white)

        popupTheme = UikitStyleIds.toolbarPopup
        // Passes the current subtitle property, so the title style matches whether a subtitle
        // already exists at this point.
        setTitleTextAppearance(subtitle)

        setSubtitleTextAppearance(context, UikitStyleIds.toolbarSubtitle)

        // Without attributes the parser returns null, and the defaults set above stay in place.
        NavbarStyleParser.parseViewData(attrs, context)?.let {
            bindViewData(it)
        }
    }


    /**
     * Picks the title appearance depending on whether a subtitle is shown.
     */
    private fun setTitleTextAppearance(subtitle: CharSequence?) {
        if (subtitle != null) {
            setTitleTextAppearance(context, UikitStyleIds.toolbarTitleWithSubtitle)
        } else {
            setTitleTextAppearance(context, UikitStyleIds.toolbarTitle)
        }
    }

    fun applyNavigationIconTint(color: Navbar2ViewData.NavbarTextColor) {
        // There is nothing to tint when no navigation icon is set.
        val icon = navigationIcon ?: return
        // Tinting the mutated drawable keeps the tint off other drawables loaded from the same
        // resource.
        val mutatedIcon = icon.mutate()
        DrawableCompat.setTint(
            mutatedIcon, context.getColorCompat(
                if (color == Navbar2ViewData.NavbarTextColor.DARK) UikitColorIds.black else UikitColorIds.white
            )
        )

        // Reassigning the icon makes the toolbar pick up the tinted drawable.
        navigationIcon = icon
    }

    fun applyMenu(menuResId: Int?) {
        // currentViewData still holds the previous binding here, so an unchanged menu id skips
        // clearing and re-inflating. Before the first bind, a null id also returns here, because
        // both sides are null.
        if (menuResId == currentViewData?.menuResId) {
            return // no need to update
        }

        // The menu is cleared immediately while inflation is posted. null and -1 (the parser's
        // value when no menu attribute is set) both leave the menu empty.
        menu.clear()
        when (menuResId) {
            null -> { /*do nothing*/
            }
            -1 -> { /* do nothing */
            }
            else -> {
                // Inflation runs later on the view's message queue, so the menu items appear after
                // the current pass rather than inside bindViewData.
                post {
                    inflateMenu(menuResId)
                }
            }
        }
    }

    /**
     * Requires request to be Navbar2ViewData; any other type throws ClassCastException.
     */
    override fun onResult(request: ImageLoadRequest) {
        bindViewData(request as Navbar2ViewData)
    }


    /**
     * colorId is a color resource id, which the create helpers resolve to a color.
     */
    fun applyBackground(shape: Navbar2ViewData.NavbarShape, colorId: Int) {
        background = when (shape) {
            Navbar2ViewData.NavbarShape.RECTANGLE -> {
                createSolidBackground(colorId)
            }
            Navbar2ViewData.NavbarShape.ROUNDED -> {
               createRoundedBackground(colorId)
            }
        }
    }

    fun applyTitleColor(titleColor: Navbar2ViewData.NavbarTextColor) {
        when (titleColor) {
            Navbar2ViewData.NavbarTextColor.DARK -> {
                // Reads the subtitle property, which bindViewData sets before calling this.
                if (subtitle != null) {
                    setTitleTextColor(context.getColorCompat(UikitColorIds.darkTitleWithSubtitle))
                } else {
                    setTitleTextColor(context.getColorCompat(UikitColorIds.black))
                }
            }
            Navbar2ViewData.NavbarTextColor.LIGHT -> {
                setTitleTextColor(context.getColorCompat(UikitColorIds.white))
            }
        }
    }


    fun bindViewData(navbarStyle: Navbar2ViewData) {
        title = navbarStyle.title
        subtitle = navbarStyle.subtitle
        applyMenu(navbarStyle.menuResId)
        applyTitleColor(navbarStyle.textColor)
        applyNavigationIconTint(navbarStyle.textColor)
        applyBackground(navbarStyle.shape, resolveBackgroundColor(navbarStyle.backgroundColor))

        this.currentViewData = navbarStyle
    }

    /**
     * A GradientDrawable with only a color set draws a plain filled rectangle.
     */
    fun createSolidBackground(colorId: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(context.getColorCompat(colorId))
        }
    }

    fun createRoundedBackground(colorId: Int): Drawable {
        // Throws if the rounded background resource cannot be loaded; mutate keeps the tint local
        // to this drawable.
        return context.getDrawableCompat(UikitDrawableIds.roundedBackground)!!.apply {
            DrawableCompat.setTint(mutate(), context.getColorCompat(colorId))
        }
    }

    /**
     * Returns a color resource id: the one carried by ColoredBackground, gray for EmptyBackground,
     * or white for DefaultBackground.
     */
    fun resolveBackgroundColor(backgroundColor: Navbar2ViewData.NavbarBackground): Int {
        return when (backgroundColor) {
            is Navbar2ViewData.NavbarBackground.ColoredBackground -> backgroundColor.color
            Navbar2ViewData.NavbarBackground.EmptyBackground -> UikitColorIds.gray
            Navbar2ViewData.NavbarBackground.DefaultBackground -> UikitColorIds.white
        }
    }

    fun applyDefaultNavigationIcon() {
        navigationIcon = context.getDrawableCompat(UikitDrawableIds.defaultNavigationIcon)
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        // The style is switched before the subtitle is stored, so every subtitle change, including
        // those from bindViewData, also updates the title appearance.
        setTitleTextAppearance(subtitle)
        super.setSubtitle(subtitle)
    }
}
