/*
 * Compose tests for DesignThemes. MtsTheme provides the palette, typography and fonts that
 * DesignThemes reads during composition, with separate light and dark palettes. Typography can
 * also be built directly from a unit type and a Density. Reading the palette with no theme around
 * it fails.
 */
package ru.telvolin.design.compose

import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.telvolin.design.DesignSystemTypography
import ru.telvolin.design.TextUnitType
import ru.telvolin.design.compose.palette.StatusPalette
import ru.telvolin.design.fonts.FontFamilies

@RunWith(AndroidJUnit4::class)
class DesignThemesTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun themeProvidesPaletteTypographyAndFonts() {
        var primary = Color.Unspecified
        var title: TextStyle? = null
        var dark = Color.Unspecified
        // Values are captured into locals during composition and checked after it.
        compose.setContent {
            MtsTheme(darkTheme = false) {
                primary = DesignThemes.colors.primaryBackgroundColor()
                title = DesignThemes.typography.h1.black
                Text("Счета", style = DesignThemes.typography.p1.regular)
            }
            MtsTheme(darkTheme = true) { dark = DesignThemes.colors.color1 }
        }
        compose.onNodeWithText("Счета").assertExists()
        // In the light theme the primary background is StatusPalette.color1.
        assertEquals(StatusPalette.color1, primary)
        // h1 black is 32 sp, set in the headline font family.
        assertEquals(32.sp, title!!.fontSize)
        assertEquals(FontFamilies.headline, title!!.fontFamily)
        // The dark theme gives color1 a value other than the light one.
        assertNotEquals(LightColors.color1, dark)
    }

    @Test
    fun dpTypographyFollowsFontScale() {
        val scaled = DesignSystemTypography(TextUnitType.DP, Density(2f, fontScale = 2f))
        // With DP units and a font scale of 2 the size comes out below 32 sp, while SP units keep
        // 32 sp.
        assertTrue(scaled.h1.black.fontSize.value < 32f)
        assertEquals(32.sp, DesignSystemTypography(TextUnitType.SP, Density(2f, fontScale = 2f)).h1.black.fontSize)
    }

    @Test
    fun paletteIsNotReadableOutsideTheme() {
        val failure = assertThrows(IllegalStateException::class.java) {
            compose.setContent { DesignThemes.colors }
            compose.waitForIdle()
        }
        // Reading DesignThemes.colors with no MtsTheme above raises an error that names the
        // missing palette.
        assertTrue(failure.message!!.contains("No palette provided"))
    }
}
