/*
 * Holds a single composable lambda in a singleton field, built once on first access and shared by
 * every caller that draws this icon.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import ru.telvolin.money.uikit.UikitDrawableIds

object ComposableSingletonsEmployeePaymentFragmentKt {

    // Shared composable lambda that draws the uikit icon without a content description
    @JvmField
    val employeeIcon =
        composableLambdaInstance(1511374712, false, @Composable {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painterResource(UikitDrawableIds.drawableIdV),
                null
            )
        })
}
