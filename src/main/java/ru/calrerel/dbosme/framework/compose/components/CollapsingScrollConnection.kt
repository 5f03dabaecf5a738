package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

// Relies entirely on the default NestedScrollConnection behaviour
internal class CollapsingScrollConnection : NestedScrollConnection
