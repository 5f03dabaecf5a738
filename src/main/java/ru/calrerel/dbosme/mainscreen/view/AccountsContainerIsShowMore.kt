/*
 * Each call returns a new MutableState set to false, so separate callers get independent flags.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AccountsContainerIsShowMore : () -> MutableState<Boolean>{
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
