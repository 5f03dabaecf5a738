/*
 * Holds one composable lambda that previews RegularProductLayout with sample text in a
 * top-arranged, horizontally centered column.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.calrerel.dbosme.products.presentation.request.LinkLabel

internal object ComposableSingletonsRegularProductLayoutKt {
    @JvmField
    val regularProductPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The arguments are positional: an empty callback, a title, a long description, four
            // points with the third long enough to span several lines, and a LinkLabel built from
            // a label and the literal url.
            RegularProductLayout(
                {},
                "Заголовок",
                "Описание продукта, которое может быть на несколько строек. И еще чуть больше описания, чтобы подлинее",
                listOf("Пункт 1", "Пункт 2", "Пункт 3, который прям ну очень длинный и на несколько строк и для проверок это хорошо", "Пункт 4"),
                LinkLabel("Подробнее", "url"),
            )
        }
    }
}
