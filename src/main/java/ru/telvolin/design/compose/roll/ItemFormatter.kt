package ru.telvolin.design.compose.roll

/**
 * Accepts Any?, so it fits any T; null becomes "null".
 */
object ItemFormatter : (Any?)->String {
    override fun invoke(value: Any?): String {
        return value.toString()
    }
}
