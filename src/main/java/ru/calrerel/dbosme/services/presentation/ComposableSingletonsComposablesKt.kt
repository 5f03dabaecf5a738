/*
 * Holds shared composable lambdas for the edit and search icons. They come from the design icon
 * set and are tinted with the theme's colorNeutral400. A null content description marks them as
 * decorative for accessibility services.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.telvolin.design.icons.IconResources
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400

internal object ComposableSingletonsComposablesKt {
  /**
   * The field is a var, so any code can reassign it. Every later reader then draws the replacement
   * lambda.
   */
  internal var editIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(IconResources.iconEdit), contentDescription = null, tint = MaterialTheme.colors.colorNeutral400)
  }
  internal var searchIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(IconResources.iconSearch), contentDescription = null, tint = MaterialTheme.colors.colorNeutral400)
  }
}
