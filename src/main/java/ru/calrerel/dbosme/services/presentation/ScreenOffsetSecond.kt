/*
 * Returns the negated screen width whatever fullWidth is passed; for example, 720 gives -720.
 */
package ru.calrerel.dbosme.services.presentation

private class ScreenOffsetSecond(private val screenWidth: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -screenWidth
}
