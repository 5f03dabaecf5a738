package ru.calrerel.dbosme.framework.compose.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Every getter here ignores its Colors receiver, so the value is the same whatever palette is in
 * use. Color(0) has alpha zero, so it is fully transparent.
 */
val Colors.Transparent: Color
    @Composable
    get() = Color(0)

/**
 * Alpha 0x75 is 117 of 255, about 46% black over whatever lies beneath.
 */
val Colors.Blackout: Color
    @Composable
    get() = Color(0x75000000)

val Colors.DarkestBlackberry: Color
    @Composable
    get() = Color(0xFF002094)

val Colors.LightestApple: Color
    @Composable
    get() = Color(0xFFE8FAEB)

val Colors.Color04Apple: Color
    @Composable
    get() = Color(0xFF26CD58)

val Colors.BackgroundDarkStroke: Color
    get() = Color(0x5A7F8C99)

val Colors.IconsLightPrimary: Color
    @Composable
    get() = Color.Black

val Colors.TextLightInverted: Color
    @Composable
    get() = Color(0xFFFAFAFA)

val Colors.TextLightHeadline: Color
    @Composable
    get() = Color.Black

val Colors.TextLightPrimary: Color
    @Composable
    get() = Color(0xFF1D2023)

val Colors.Negative: Color
    @Composable
    get() = Color(0xFFEB4A13)

val Colors.NormalOrange: Color
    @Composable
    get() = Color(0xFFF95721)

val Colors.PrimaryDark: Color
    @Composable
    get() = Color(0xFF202D3D)

val Colors.DepositPercentGreen: Color
    @Composable
    get() = Color(0XFF70AC41)

val Colors.TextColorNeutral: Color
    @Composable
    get() = Color(0XFF666C72)

val Colors.TextLightNegative: Color
    get() = Color(0xFFEC3B03)

val Colors.TextLightPrimaryLink: Color
    @Composable
    get() = Color(0XFF0070E5)

val Colors.LightPrimaryActive: Color
    @Composable
    get() = Color(0XFFFF0032)
val Colors.Purple: Color
    @Composable
    get() = Color(0XFF8315DA)

val Colors.Tertiary: Color
    @Composable
    get() = Color(0xFF969fa8)

val Colors.ColorRed100: Color
    @Composable
    get() = Color(0XFFE30611)

val Colors.ColorRed200: Color
    /**
     * This is derived, not fixed. Compositing 12% black over ColorRed100 gives an opaque darker
     * red, with red channel 227 × 0.88 ≈ 200. Changing ColorRed100 shifts this too.
     */
    @Composable
    get() = Color(0f, 0f, 0f, 0.12f).compositeOver(ColorRed100)

val Colors.ColorRed300: Color
    /**
     * Same rule with 24% black, giving red channel 227 × 0.76 ≈ 173.
     */
    @Composable
    get() = Color(0f, 0f, 0f, 0.24f).compositeOver(ColorRed100)

val Colors.ColorGreen100: Color
    @Composable
    get() = Color(0XFF12B23F)

val Colors.ColorBlue100: Color
    @Composable
    get() = Color(0XFF007CFF)

val Colors.ColorOrange100: Color
    @Composable
    get() = Color(0XFFEB4A13)

val Colors.ColorDarkerGrey: Color
    @Composable
    get() = Color(0XFFAAAAAA)

val Colors.ColorNeutral100: Color
    @Composable
    get() = Color(0XFF000000)

val Colors.ColorNeutral200: Color
    @Composable
    get() = Color(0XFF2C3135)

val Colors.ColorNeutral300: Color
    @Composable
    get() = Color(0XFF626C77)

val Colors.ColorNeutral400: Color
    @Composable
    get() = Color(0XFF969FA8)

val Colors.ColorNeutral500: Color
    @Composable
    get() = Color(0XFFBBC1C7)

val Colors.ColorNeutral600: Color
    @Composable
    get() = Color(0XFFE2E5EB)

val Colors.ColorNeutral700: Color
    @Composable
    get() = Color(0XFFF2F3F7)

val Colors.ColorNeutral800: Color
    @Composable
    get() = Color(0XFFFFFFFF)

val Colors.ColorBorderLine: Color
    @Composable
    get() = Color(0XFF2C3135)

/**
 * Alpha 0xE6 is 230 of 255, about 90%.
 */
val Colors.ColorNeutral800Transparent90: Color
    @Composable
    get() = Color(0XE6FFFFFF)

val Colors.ColorOperationItemDivider: Color
    @Composable
    get() = Color(0XFFDEE2E6)

val Colors.ColorSnackbarDivider: Color
    @Composable
    get() = Color(0X80BCC3D0)

val Colors.ColorSnackbarBackground: Color
    @Composable
    get() = Color(0XFF333333)

val Colors.ColorPagerBackground: Color
    @Composable
    get() = Color(0XFFECEDF0)
