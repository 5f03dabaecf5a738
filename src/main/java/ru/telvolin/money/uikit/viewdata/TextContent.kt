/*
 * Three text cases: PlainText with a nullable String, plus singletons EmptyText and NoText.
 */
package ru.telvolin.money.uikit.viewdata

sealed class TextContent {
    class PlainText(val value: String?) : TextContent()
    object EmptyText : TextContent()
    object NoText : TextContent()
}
