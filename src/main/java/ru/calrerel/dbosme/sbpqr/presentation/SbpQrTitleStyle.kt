/*
 * Builds a g0 text style by merging getTitle_S_20_Bold, read from n1.a.c, with a g0 whose only
 * non-default argument is j.b.a(). The body is bracketed by composer.z and composer.R with key
 * -1571458252. The n.S and n.R calls run only while n.G() returns true.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n
import androidx.compose.ui.text.g0
import androidx.compose.ui.text.style.j
import androidx.compose.material.n1
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

object SbpQrTitleStyle : Function2<Composer, Int, g0> {
    override fun invoke(composer: Composer, i: Int): g0 {
        composer.z(-1571458252)
        if (n.G()) {
            n.S(-1571458252, i, -1, "ru.calrerel.dbosme.sbpqr.presentation.SbpQrScreen.<anonymous>.<anonymous> (SbpQrScreen.kt:164)")
        }
        val style = getTitle_S_20_Bold(n1.a.c(composer, n1.b)).I(g0(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, j.b.a(), 0, 0L, null, null, null, 0, 0, null, 16744447, null))
        if (n.G()) {
            n.R()
        }
        composer.R()
        return style
    }
}
