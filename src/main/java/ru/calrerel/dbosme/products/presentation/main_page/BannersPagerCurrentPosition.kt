/*
 * A factory object that returns a new mutable state starting at position 0 on every call.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BannersPagerCurrentPosition : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
