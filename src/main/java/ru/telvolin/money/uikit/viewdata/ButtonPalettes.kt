/*
 * Collects button styling: four TypePalette color sets, one per button type, plus corner radius,
 * height, minimum width and elevation dimension resources shared by all types. The secondary and
 * both ghost palettes pass only the colors they change, so every other field, such as
 * disabledContentColor, falls back to the TypePalette default.
 */
package ru.telvolin.money.uikit.viewdata

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary

/**
 * Набор структур стилизации для кнопок
 */
open class ButtonPalettes(
    val primaryPalette: TypePalette = TypePalette(),
    val secondaryPalette: TypePalette = TypePalette(
        normalStateBackgroundColor = UikitColorIds.colorIdW,
        pressedStateBackgroundColor = UikitColorIds.colorIdV,
        normalStateContentColor = UikitColorIds.colorIdR
    ),
    val ghostLightPalette: TypePalette = TypePalette(
        normalStateBackgroundColor = UikitColorIds.colorIdY,
        pressedStateBackgroundColor = UikitColorIds.colorIdU,
        normalStateContentColor = UikitColorIds.colorIdR
    ),
    val ghostDarkPalette: TypePalette = TypePalette(
        normalStateBackgroundColor = UikitColorIds.colorIdR,
        pressedStateBackgroundColor = UikitColorIds.colorIdS,
        otherStatesBackgroundColor = UikitColorIds.colorIdR,
        normalStateContentColor = UikitColorIds.colorIdY,
        doneIconColor = UikitColorIds.colorIdY,
        loaderDotsColor = DotsViewData.DotsColor.WHITE
    ),
    @DimenRes val cornerRadius: Int = UikitIdsPrimary.viewIdC,
    @DimenRes val height: Int = UikitDimenIds.dimenIdAltY,
    @DimenRes val minWidth: Int = UikitDimenIds.dimenIdAltY,
    @DimenRes val elevation: Int = UikitDimenIds.dimenIdL0
) {

    /**
     * Color resource ids for one button type, split by state: background for normal, pressed and
     * other states, and content for normal and disabled. Only ghostDarkPalette sets
     * loaderDotsColor to WHITE; the others keep BLACK.
     */
    data class TypePalette(
        @ColorRes val normalStateBackgroundColor: Int = UikitColorIds.colorIdAltA,
        @ColorRes val pressedStateBackgroundColor: Int = UikitColorIds.colorIdAltB,
        @ColorRes val otherStatesBackgroundColor: Int = UikitColorIds.colorIdX,
        @ColorRes val normalStateContentColor: Int = UikitColorIds.colorIdY,
        @ColorRes val disabledContentColor: Int = UikitColorIds.colorIdU,
        @ColorRes val doneIconColor: Int = UikitColorIds.colorIdR,
        val loaderDotsColor: DotsViewData.DotsColor = DotsViewData.DotsColor.BLACK
    )
}
