/*
 * Each call returns the m1 that i3.j produces from 0.0f.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.runtime.i3
import androidx.compose.runtime.m1

object CollapsingProgressFactory : Function0<m1> {
    override fun invoke(): m1 = i3.j(0.0f, null, 2, null)
}
