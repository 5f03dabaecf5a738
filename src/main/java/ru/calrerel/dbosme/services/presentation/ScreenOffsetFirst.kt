/*
 * Offset function that ignores fullWidth; for example, a screenWidth of 1080 returns -1080.
 */
package ru.calrerel.dbosme.services.presentation

private class ScreenOffsetFirst(private val screenWidth: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -screenWidth
}
