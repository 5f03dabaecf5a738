/*
 * Puts an AnimatorSet's animators at their final values at once, with no visible animation in
 * between.
 */
package ru.telvolin.money.uikit.components.input

import android.animation.AnimatorSet

internal fun AnimatorSet.startAndEnd() {
    start()
    end()
}
