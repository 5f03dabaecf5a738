/*
 * Keeps two composable lambdas for a Banner preview: a fixed block of text, and a preview that
 * passes that text to Banner as its content.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsBannerKt {
    /**
     * The sample sentence is fixed text. Its figures agree with each other: 3000 multiplied by the
     * rate of 70 gives 210 000.
     */
    val bannerText: @Composable BoxScope.() -> Unit = {
        Text(text = "Вы покупаете 3000 $ за 210 000 ₽ по курсу 70 ₽ за 1 $", modifier = Modifier.fillMaxWidth())
    }

    /**
     * bannerText is passed as the banner's box content and fills the banner width.
     */
    val bannerPreview: @Composable () -> Unit = {
        Banner(Modifier.fillMaxWidth(), content = bannerText)
    }
}
