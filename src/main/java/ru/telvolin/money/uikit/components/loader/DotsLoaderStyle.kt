/*
 * Turns loader settings into a PaddingViewData pair of background and foreground color resource
 * ids. The input is either an XML attribute array or a DotsViewData. readViewData reads the
 * integer type attribute and converts it with parseLoaderType. It rejects custom color attributes
 * unless the type is custom, then picks a fixed color pair for each type. The constructor runs
 * this once to fill viewData and falls back to a default PaddingViewData when no attributes are
 * given.
 */
package ru.telvolin.money.uikit.components.loader

import android.content.Context
import android.content.res.TypedArray
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.components.LoaderCell.LoaderBackground
import ru.telvolin.money.uikit.viewdata.DotsViewData
import ru.telvolin.money.uikit.viewdata.PaddingViewData

class DotsLoaderStyle(
    private val context: Context,
    attributeArray: TypedArray? = null
) {

    /**
     * Filled once at construction; it is a var, so it can be reassigned afterwards, for example
     * with the result of mapViewData.
     */
    var viewData =
        attributeArray?.let { readViewData(attributeArray) } ?: PaddingViewData()

    fun mapViewData(viewData: DotsViewData) = when (viewData) {
        is DotsViewData.TransparentDots -> {
            PaddingViewData(
                backgroundColorId = UikitColorIds.transparent,
                foregroundColorId = if (viewData.color == DotsViewData.DotsColor.WHITE) {
                    UikitColorIds.white
                } else {
                    UikitColorIds.black
                }
            )
        }
    }

    fun readViewData(attributeArray: TypedArray): PaddingViewData {
        val loaderType = parseLoaderType(
            attributeArray.getInt(StyleableRes.cellLoaderType, LoaderBackground.BLACKOUT.ordinal)
        )

        // Setting either color attribute on its own counts as a custom palette.
        val hasCustomPalette = attributeArray.hasValue(StyleableRes.cellLoaderForegroundColor) ||
            attributeArray.hasValue(StyleableRes.cellLoaderBackgroundColor)
        if (hasCustomPalette && loaderType != LoaderBackground.CUSTOM) {
            throw kotlin.IllegalArgumentException(
                "With custom palette attributes, you must use the cellLoaderType = custom"
            )
        }

        // Both colors are read for every type, but only the CUSTOM branch uses them. Their
        // defaults (white on blackout) match the fallback branch, so type 4 with only a foreground
        // color set still gets a blackout background.
        val foregroundColor = attributeArray.getResourceId(StyleableRes.cellLoaderForegroundColor, UikitColorIds.white)
        val backgroundColor = attributeArray.getResourceId(StyleableRes.cellLoaderBackgroundColor, UikitColorIds.blackout)
        return when (loaderType) {
            LoaderBackground.TRANSPARENT_WHITE -> {
                PaddingViewData(
                    backgroundColorId = UikitColorIds.transparent,
                    foregroundColorId = UikitColorIds.white
                )
            }
            LoaderBackground.TRANSPARENT_BLACK -> {
                PaddingViewData(
                    backgroundColorId = UikitColorIds.transparent,
                    foregroundColorId = UikitColorIds.black
                )
            }
            LoaderBackground.WHITE -> {
                PaddingViewData(
                    backgroundColorId = UikitColorIds.white,
                    foregroundColorId = UikitColorIds.black
                )
            }
            LoaderBackground.CUSTOM -> {
                PaddingViewData(
                    backgroundColorId = backgroundColor,
                    foregroundColorId = foregroundColor
                )
            }
            else -> {
                // Reached for BLACKOUT, which is also what an absent type attribute resolves to.
                PaddingViewData(
                    backgroundColorId = UikitColorIds.blackout,
                    foregroundColorId = UikitColorIds.white
                )
            }
        }
    }

    /**
     * Maps the attribute integers 0..4 to loader backgrounds explicitly rather than by ordinal;
     * any other value, for example 5, throws.
     */
    fun parseLoaderType(cellType: Int) = when (cellType) {
        0 -> LoaderBackground.BLACKOUT
        1 -> LoaderBackground.TRANSPARENT_WHITE
        2 -> LoaderBackground.TRANSPARENT_BLACK
        3 -> LoaderBackground.WHITE
        4 -> LoaderBackground.CUSTOM
        else -> {
            throw IllegalArgumentException("Somehow create DotsLoader with unknown type: $cellType")
        }
    }
}
