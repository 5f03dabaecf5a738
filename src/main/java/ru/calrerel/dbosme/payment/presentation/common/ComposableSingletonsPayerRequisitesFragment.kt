/*
 * Keeps one shared composable lambda that draws the requisites icon with a null content
 * description.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.telvolin.money.uikit.UikitDrawableIds

@Suppress("ClassName")
internal object ComposableSingletonsPayerRequisitesFragment {
    /**
     * Stored once in the object, so every caller reuses this same instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = { Icon(
        painter = painterResource(id = UikitDrawableIds.requisitesIcon),
        contentDescription = null
    ) }
}
