package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Space after the last block, so it can scroll clear of the bottom navigation.
 */
@Composable
fun MainScreenFooter() {
    Spacer(Modifier.height(24.dp))
}
