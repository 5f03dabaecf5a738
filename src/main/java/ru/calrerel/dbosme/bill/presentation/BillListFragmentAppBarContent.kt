/*
 * Draws the app bar's icon button, whose click goes through the back action wrapper to the
 * dispatcher, which may be null.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun BillListFragmentAppBarContent(onBackPressedDispatcher: OnBackPressedDispatcher?) {
    IconButton(
        onClick = BillListFragmentAppBarBackAction(onBackPressedDispatcher),
        content = ComposableSingletonsBillListFragmentKt.`lambda-2`
    )
}
