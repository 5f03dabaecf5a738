/*
 * Adds fixed design colours to Material's Colors as extension properties, so any Colors instance
 * can supply them. Every getter except colorRed200 and colorRed300 returns a literal and never
 * reads the receiver, so these values stay the same whatever palette is active. Values are ARGB
 * longs, with the high byte as alpha. Several names share one literal, such as textLightPrimary,
 * colorOnBackgroundPrimary and colorNeutral25, or negative and colorOrange100. Each is a separate
 * copy, so editing one leaves the others unchanged.
 */
package ru.calrerel.dbosme.framework.compose.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

val Colors.transparent: Color
    @Composable
    get() = Color(0)

/**
 * Alpha byte 0x75 is 117 of 255, about 46%, so content behind this black still shows through.
 */
val Colors.blackout: Color
    @Composable
    get() = Color(0x75000000)

val Colors.darkestBlackberry: Color
    @Composable
    get() = Color(0xFF002094)

val Colors.lightestApple: Color
    @Composable
    get() = Color(0xFFE8FAEB)

val Colors.color04Apple: Color
    @Composable
    get() = Color(0xFF26CD58)

val Colors.backgroundDarkStroke: Color
    get() = Color(0x5A7F8C99)

val Colors.iconsLightPrimary: Color
    @Composable
    get() = Color.Black

val Colors.textLightInverted: Color
    @Composable
    get() = Color(0xFFFAFAFA)

val Colors.textLightHeadline: Color
    @Composable
    get() = Color.Black

val Colors.textLightPrimary: Color
    @Composable
    get() = Color(0xFF1D2023)

val Colors.colorOnBackgroundPrimary: Color
    @Composable
    get() = Color(0xFF1D2023)

val Colors.colorOnBackgroundSecondary: Color
    @Composable
    get() = Color(0xFF626C77)

val Colors.negative: Color
    @Composable
    get() = Color(0xFFEB4A13)

val Colors.normalOrange: Color
    @Composable
    get() = Color(0xFFF95721)

val Colors.primaryDark: Color
    @Composable
    get() = Color(0xFF202D3D)

val Colors.depositPercentGreen: Color
    @Composable
    get() = Color(0XFF70AC41)

val Colors.textColorNeutral: Color
    @Composable
    get() = Color(0XFF666C72)

val Colors.textLightNegative: Color
    get() = Color(0xFFEC3B03)

val Colors.textLightPrimaryLink: Color
    @Composable
    get() = Color(0XFF0070E5)

val Colors.lightPrimaryActive: Color
    @Composable
    get() = Color(0XFFFF0032)
val Colors.purple: Color
    @Composable
    get() = Color(0XFF8315DA)

/**
 * Same value as colorNeutral400, since lowercase hex digits read the same as uppercase.
 */
val Colors.tertiary: Color
    @Composable
    get() = Color(0xFF969fa8)

val Colors.colorRed100: Color
    @Composable
    get() = Color(0XFFE30611)

val Colors.colorRed200: Color
    /**
     * This is derived, not fixed. Compositing 12% black over colorRed100 gives an opaque darker
     * red, with red channel 227 × 0.88 ≈ 200. Changing colorRed100 shifts this too.
     */
    @Composable
    get() = Color(0f, 0f, 0f, 0.12f).compositeOver(colorRed100)

/**
 * Same derivation as colorRed200 with twice the black: red channel 227 × 0.76 ≈ 173, and still
 * opaque because colorRed100 is.
 */
val Colors.colorRed300: Color
    @Composable
    get() = Color(0f, 0f, 0f, 0.24f).compositeOver(colorRed100)

val Colors.colorGreen100: Color
    @Composable
    get() = Color(0XFF12B23F)

val Colors.colorBlue100: Color
    @Composable
    get() = Color(0XFF007CFF)

val Colors.colorOrange100: Color
    @Composable
    get() = Color(0XFFEB4A13)

val Colors.colorDarkerGrey: Color
    @Composable
    get() = Color(0XFFAAAAAA)

val Colors.colorNeutral25: Color
    @Composable
    get() = Color(0XFF1D2023)

val Colors.colorNeutral100: Color
    @Composable
    get() = Color(0XFF000000)

/** Black at full alpha: icons over the neutral app bar. */
val Colors.colorAlpha100: Color
    @Composable
    get() = Color(0XFF000000)

val Colors.colorNeutral200: Color
    @Composable
    get() = Color(0XFF2C3135)

val Colors.colorNeutral300: Color
    @Composable
    get() = Color(0XFF626C77)

val Colors.colorNeutral400: Color
    @Composable
    get() = Color(0XFF969FA8)

val Colors.colorNeutral500: Color
    @Composable
    get() = Color(0XFFBBC1C7)

val Colors.colorNeutral600: Color
    @Composable
    get() = Color(0XFFE2E5EB)

val Colors.colorNeutral700: Color
    @Composable
    get() = Color(0XFFF2F3F7)

val Colors.colorNeutral800: Color
    @Composable
    get() = Color(0XFFFFFFFF)

val Colors.colorBorderLine: Color
    @Composable
    get() = Color(0XFF2C3135)

/**
 * Alpha 0xE6 is 230 of 255, about 90% opaque white.
 */
val Colors.colorNeutral800Transparent90: Color
    @Composable
    get() = Color(0XE6FFFFFF)

val Colors.colorOperationItemDivider: Color
    @Composable
    get() = Color(0XFFDEE2E6)

val Colors.colorSnackbarDivider: Color
    @Composable
    get() = Color(0X80BCC3D0)

val Colors.colorSnackbarBackground: Color
    @Composable
    get() = Color(0XFF333333)

val Colors.colorPagerBackground: Color
    @Composable
    get() = Color(0XFFECEDF0)

val Colors.colorGreen500: Color
    @Composable
    get() = Color(0XFF26CD58)
