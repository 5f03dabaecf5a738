package ru.telvolin.design.compose.palette

import androidx.compose.ui.graphics.Color

/**
 * Colour of text and icons drawn on the accent colour.
 */
val OnAccentColor = Color(0xFFFFFFFF)
