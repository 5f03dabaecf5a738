/*
 * Holds an empty composable lambda, usable as no-op content.
 */
package ru.telvolin.design.compose.roll

import androidx.compose.runtime.Composable

object RollComposables {
    val ComposableContent: @Composable () -> Unit = {}
}
