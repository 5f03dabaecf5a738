/*
 * Holds a palette of 43 numbered colors plus an enabled flag, each kept in Compose snapshot state,
 * so any composable that reads a slot recomposes when that slot changes. The constructor values
 * only seed the state holders. copyFrom overwrites every slot in place from another palette, so
 * one long-lived instance can switch themes without being replaced. The role functions and getters
 * at the end map named UI roles onto numbered slots and read through the state, so callers still
 * get recomposition. Several roles share a slot, so writing one slot repaints all of them.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Each parameter has the same name as a property below, but inside each initializer the name
 * resolves to the constructor parameter, so each state starts from the value passed in.
 */
class ColorPalette(
    color1: Color,
    color2: Color,
    color3: Color,
    color4: Color,
    color5: Color,
    color6: Color,
    color7: Color,
    color8: Color,
    color9: Color,
    color10: Color,
    color11: Color,
    color12: Color,
    color13: Color,
    color14: Color,
    color15: Color,
    color16: Color,
    color17: Color,
    color18: Color,
    color19: Color,
    color20: Color,
    color21: Color,
    color22: Color,
    color23: Color,
    color24: Color,
    color25: Color,
    color26: Color,
    color27: Color,
    color28: Color,
    color29: Color,
    color30: Color,
    color31: Color,
    color32: Color,
    color33: Color,
    color34: Color,
    color35: Color,
    color36: Color,
    color37: Color,
    color38: Color,
    color39: Color,
    color40: Color,
    color41: Color,
    color42: Color,
    color43: Color,
    enabled: Boolean,
) {
    /**
     * Each property delegates to its own MutableState. Reading it during composition records a
     * dependency, and assigning it invalidates only the readers of that slot.
     */
    var color1 by mutableStateOf(color1)
    var color2 by mutableStateOf(color2)
    var color3 by mutableStateOf(color3)
    var color4 by mutableStateOf(color4)
    var color5 by mutableStateOf(color5)
    var color6 by mutableStateOf(color6)
    var color7 by mutableStateOf(color7)
    var color8 by mutableStateOf(color8)
    var color9 by mutableStateOf(color9)
    var color10 by mutableStateOf(color10)
    var color11 by mutableStateOf(color11)
    var color12 by mutableStateOf(color12)
    var color13 by mutableStateOf(color13)
    var color14 by mutableStateOf(color14)
    var color15 by mutableStateOf(color15)
    var color16 by mutableStateOf(color16)
    var color17 by mutableStateOf(color17)
    var color18 by mutableStateOf(color18)
    var color19 by mutableStateOf(color19)
    var color20 by mutableStateOf(color20)
    var color21 by mutableStateOf(color21)
    var color22 by mutableStateOf(color22)
    var color23 by mutableStateOf(color23)
    var color24 by mutableStateOf(color24)
    var color25 by mutableStateOf(color25)
    var color26 by mutableStateOf(color26)
    var color27 by mutableStateOf(color27)
    var color28 by mutableStateOf(color28)
    var color29 by mutableStateOf(color29)
    var color30 by mutableStateOf(color30)
    var color31 by mutableStateOf(color31)
    var color32 by mutableStateOf(color32)
    var color33 by mutableStateOf(color33)
    var color34 by mutableStateOf(color34)
    var color35 by mutableStateOf(color35)
    var color36 by mutableStateOf(color36)
    var color37 by mutableStateOf(color37)
    var color38 by mutableStateOf(color38)
    var color39 by mutableStateOf(color39)
    var color40 by mutableStateOf(color40)
    var color41 by mutableStateOf(color41)
    var color42 by mutableStateOf(color42)
    var color43 by mutableStateOf(color43)
    /**
     * The flag sits in state next to the colors and is copied by copyFrom, but none of the role
     * accessors below read it.
     */
    var enabled by mutableStateOf(enabled)

    /**
     * Writes into the existing state holders instead of building a new palette, so every holder of
     * this instance sees the new values. Each assignment is a separate state write. Under
     * mutableStateOf's default structural-equality policy, a slot whose new Color equals its
     * current one causes no recomposition.
     */
    fun copyFrom(other: ColorPalette) {
        this.color1 = other.color1
        this.color2 = other.color2
        this.color3 = other.color3
        this.color4 = other.color4
        this.color5 = other.color5
        this.color6 = other.color6
        this.color7 = other.color7
        this.color8 = other.color8
        this.color9 = other.color9
        this.color10 = other.color10
        this.color11 = other.color11
        this.color12 = other.color12
        this.color13 = other.color13
        this.color14 = other.color14
        this.color15 = other.color15
        this.color16 = other.color16
        this.color17 = other.color17
        this.color18 = other.color18
        this.color19 = other.color19
        this.color20 = other.color20
        this.color21 = other.color21
        this.color22 = other.color22
        this.color23 = other.color23
        this.color24 = other.color24
        this.color25 = other.color25
        this.color26 = other.color26
        this.color27 = other.color27
        this.color28 = other.color28
        this.color29 = other.color29
        this.color30 = other.color30
        this.color31 = other.color31
        this.color32 = other.color32
        this.color33 = other.color33
        this.color34 = other.color34
        this.color35 = other.color35
        this.color36 = other.color36
        this.color37 = other.color37
        this.color38 = other.color38
        this.color39 = other.color39
        this.color40 = other.color40
        this.color41 = other.color41
        this.color42 = other.color42
        this.color43 = other.color43
        this.enabled = other.enabled
    }

    // Roles that the components read, each taken from one slot above.
    fun primaryBackgroundColor() = color27
    /**
     * Role functions return the slot's current value on every call. For example, color31 backs
     * primaryAlternativeText, primaryAlternativeIconColor, secondaryInvertedBackgroundColor and
     * textInverted, so one write to color31 retints all four.
     */
    fun primaryAlternativeBackgroundColor() = color28
    fun primaryAlternativeText() = color31
    fun primaryAlternativeIconColor() = color31
    fun secondaryBackgroundColor() = color29
    fun secondaryInvertedBackgroundColor() = color31
    fun secondaryText() = color2
    fun secondaryIcon() = color2
    fun secondaryNegativeText() = color32
    fun secondaryNegativeIcon() = color32
    fun defaultIconColor() = color2
    fun iconColor() = color3
    fun disabledBackground() = color30
    /**
     * The get() accessors are evaluated on every read rather than stored, so they follow later
     * writes to the slot, including those from copyFrom.
     */
    val textPrimary get() = color2
    val textSecondary get() = color3
    val backgroundSecondary get() = color29
    val backgroundPrimary get() = color5
    /**
     * Shares color27 with primaryBackgroundColor and checkedTrackColor.
     */
    val accent get() = color27
    val control get() = color2
    val textTitle get() = color2
    val textInverted get() = color31
    val textDisabled get() = color4
    val iconPrimary get() = color2
    val rangeBackground get() = color29
    val thumbColor get() = color5
    val checkedTrackColor get() = color27
    val uncheckedTrackColor get() = color4
    /**
     * This reuses color30, the same slot as disabledBackground, so the two disabled roles always
     * match.
     */
    val disabledCheckedTrackColor get() = color30
}
