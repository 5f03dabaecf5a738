package ru.calrerel.dbosme.more.presentation

import androidx.compose.ui.geometry.Offset

/**
 * Passing a long-press handler means a long press on the icon does not also count as a tap.
 */
internal data class MoreScreenOffsetHandler(val fragment: MoreFragment) : (Offset) -> Unit {

    // A long press on the settings icon opens the developer options.
    override fun invoke(offset: Offset) {
        DebugPickerBottomSheet.show(fragment.childFragmentManager)
    }
}
