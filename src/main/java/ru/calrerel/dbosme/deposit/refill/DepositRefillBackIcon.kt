/*
 * Draws the framework's back-arrow drawable as a Material icon with a null content description, so
 * accessibility services skip it.
 */
package ru.calrerel.dbosme.deposit.refill

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

@Composable
fun DepositRefillBackIcon(){
    Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = null)
}
