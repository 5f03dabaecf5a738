/*
 * Supplies a fresh Compose state holding the collapsing progress, starting at 0.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DocsListCollapsingProgress : () -> MutableState<Float> {
    override fun invoke(): MutableState<Float> = mutableStateOf(0f)
}
