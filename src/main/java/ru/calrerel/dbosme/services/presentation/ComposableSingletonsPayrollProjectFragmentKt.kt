/*
 * Keeps reusable composable lambdas for the payroll project screen in an object, so the same
 * instances can be passed into composable slots instead of new lambdas at each call site.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.telvolin.design.compose.Spinners
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500

internal object ComposableSingletonsPayrollProjectFragmentKt {
  /**
   * wrapContentSize lets the icon keep its own size rather than filling the space its parent
   * offers.
   */
  internal var neutralIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(UikitDrawableIds.neutralIcon), contentDescription = null, modifier = Modifier.wrapContentSize(), tint = MaterialTheme.colors.colorNeutral500)
  }
  internal var largeSpinner: @Composable () -> Unit = {
    Spinners.PreviewLarge()
  }
  /**
   * Draws nothing, for slots that must receive content but should stay blank.
   */
  internal var emptyContent: @Composable () -> Unit = {
  }
}
