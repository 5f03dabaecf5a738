/*
 * A second singleton no-argument action, separate from BannerUiNewPreviewNoOpOne, that also does
 * nothing.
 */
package ru.calrerel.dbosme.mainscreen.view

object BannerUiNewPreviewNoOpTwo : () -> Unit {
    override fun invoke() {
    }
}
