/*
 * Robolectric tests for a toolbar cell bound from Navbar2ViewData. They check the title and
 * subtitle, the title's text colour for light and dark styles, and the background colour. The
 * background is read as a GradientDrawable's solid colour.
 */
package ru.telvolin.money.uikit

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.navbar.toolbar.NavbarCell2
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData.NavbarBackground
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData.NavbarShape
import ru.telvolin.money.uikit.viewdata.Navbar2ViewData.NavbarTextColor

@RunWith(RobolectricTestRunner::class)
class NavbarCell2Test {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val navbar = NavbarCell2(activity).apply { activity.setContentView(this) }
    private fun color(id: Int) = ContextCompat.getColor(activity, id)
    /**
     * Finds the first TextView child whose text equals the current title; it throws
     * NoSuchElementException if none matches.
     */
    private fun titleView() = navbar.children.filterIsInstance<TextView>().first { it.text == navbar.title }

    @Test
    fun boundToolbarShowsTitlesColorsAndBackground() {
        // The arguments are positional: title, subtitle, a null third value, text colour, shape
        // and background.
        navbar.bindViewData(
            Navbar2ViewData("Платежи", "Шаблоны", null, NavbarTextColor.LIGHT, NavbarShape.RECTANGLE, NavbarBackground.ColoredBackground(UikitColorIds.colorIdAltA))
        )

        assertEquals("Платежи", navbar.title)
        assertEquals("Шаблоны", navbar.subtitle)
        // The LIGHT style is expected to give a white title.
        assertEquals(color(UikitColorIds.white), titleView().currentTextColor)
        assertEquals(color(UikitColorIds.colorIdAltA), (navbar.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun darkTitleDependsOnSubtitleAndEmptyBackgroundIsGray() {
        // DARK without a subtitle gives a black title, and EmptyBackground gives gray.
        navbar.bindViewData(Navbar2ViewData("Счета", null, null, NavbarTextColor.DARK, NavbarShape.RECTANGLE, NavbarBackground.EmptyBackground))
        assertEquals(color(UikitColorIds.black), titleView().currentTextColor)
        assertEquals(color(UikitColorIds.gray), (navbar.background as GradientDrawable).color!!.defaultColor)

        // The same DARK style with a subtitle switches the title to darkTitleWithSubtitle. The
        // DefaultBackground colour is not asserted.
        navbar.bindViewData(Navbar2ViewData("Счета", "Все", null, NavbarTextColor.DARK, NavbarShape.RECTANGLE, NavbarBackground.DefaultBackground))
        assertEquals(color(UikitColorIds.darkTitleWithSubtitle), titleView().currentTextColor)
    }
}
