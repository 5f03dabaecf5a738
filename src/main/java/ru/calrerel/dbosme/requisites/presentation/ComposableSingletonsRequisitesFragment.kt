package ru.calrerel.dbosme.requisites.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

/**
 * Shared composable lambdas for the back and share icons of the requisites screen.
 */
internal object ComposableSingletonsRequisitesFragmentKt {
  /**
   * Kept as object-level values so the same lambda instance is reused. A null contentDescription
   * means accessibility services skip these icons.
   */
  val backIcon: @Composable() () -> Unit = {
     Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = null)
  }

  val shareIcon: @Composable() () -> Unit = {
     Icon(painter = painterResource(id = R.drawable.ic_share), contentDescription = null)
  }
}
