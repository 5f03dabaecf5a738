/*
 * Factory that returns a new MutableState starting at false on every call, so separate calls never
 * share state.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object IsShowMoreStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
