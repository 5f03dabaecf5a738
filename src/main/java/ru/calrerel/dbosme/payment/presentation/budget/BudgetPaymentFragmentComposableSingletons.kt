/*
 * Holds two composable lambdas as shared single instances: one draws the design system's spinner,
 * the other draws the close icon.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.R

object BudgetPaymentFragmentComposableSingletons {

    internal val designContent: @Composable () -> Unit = {
        Spinners.Spinner()
    }

    /**
     * The null content description makes accessibility services treat the icon as decorative.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_close), contentDescription = null)
    }

}
