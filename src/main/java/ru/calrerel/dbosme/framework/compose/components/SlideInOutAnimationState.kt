/*
 * Pairs a key of any type with a composable content lambda as one value.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable

data class SlideInOutAnimationState<T>(
	val key: T,
	val content: @Composable () -> Unit,
)
