/*
 * Holds one request status ready for display, with parsed colors and a formatted date.
 */
package ru.calrerel.dbosme.notifications.presentation.model

import androidx.compose.ui.graphics.Color

class Status
(
    val requestId: String,
    val state: String,
    val backgroundColor: Color,
    val textColor: Color,
    val title: String,
    val date: String,
    val notification: Boolean
)
