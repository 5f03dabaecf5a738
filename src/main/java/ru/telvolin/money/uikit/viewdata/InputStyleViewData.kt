/*
 * Overridable set of input styling values: each field is an Int defaulting to a constant from
 * UikitStyleIds, UikitIdsPrimary or UikitColorIds, except inputPalette, which defaults to a new
 * InputStyle.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.UikitStyleIds
import ru.telvolin.money.uikit.viewdata.input.InputStyle

/**
 * As a plain open class it gets no generated copy or field-based equals, so variants come from
 * subclassing or constructor arguments.
 */
open class InputStyleViewData(
    val inputPalette: InputStyle = InputStyle(),
    val textAppearance: Int = UikitStyleIds.UikitTypography_Geom_Body3,
    val errorTextAppearance: Int = UikitStyleIds.UikitTypography_Geom_H6,
    val backgroundColor: Int = UikitStyleIds.UikitTypography_Geom_Body2,
    val cornerRadius: Int = UikitStyleIds.UikitTypography_Geom_h5,
    val iconSize: Int = UikitStyleIds.UikitTypography_Geom_Body1,
    val iconColor: Int = UikitIdsPrimary.uikit_input_icon_color_selector,
    val labelColor: Int = UikitIdsPrimary.uikit_input_hint_color_selector,
    val strokeWidth: Int = UikitIdsPrimary.uikit_input_icon_color_selector,
    val paddingHorizontal: Int = UikitColorIds.uikit_label_disabled,
    val paddingVertical: Int = UikitColorIds.uikit_input_background_color_selector,
)
