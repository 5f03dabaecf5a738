/*
 * Defines the transition for swapping tab content. The new content fades in on an ease-in curve
 * while the old content fades out on an ease-out curve, both over 500 ms. Size changes animate
 * over the same 500 ms. clip = false lets content draw outside the bounds while the container
 * resizes.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.EaseInSine
import androidx.compose.animation.core.EaseOutSine
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

internal fun <S> tabContentTransform(scope: AnimatedContentTransitionScope<S>): ContentTransform = with(scope) {
    (
        fadeIn(
            animationSpec = tween(500, easing = EaseInSine)
        ) togetherWith fadeOut(
            animationSpec = tween(500, easing = EaseOutSine)
        )
    ) using SizeTransform(clip = false) { _, _ ->
        tween(500, easing = EaseInOutSine)
    }
}
