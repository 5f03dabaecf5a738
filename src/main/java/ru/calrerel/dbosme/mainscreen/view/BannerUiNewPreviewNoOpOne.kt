/*
 * Singleton no-argument action whose invoke has an empty body.
 */
package ru.calrerel.dbosme.mainscreen.view

object BannerUiNewPreviewNoOpOne : () -> Unit {
    override fun invoke() {
    }
}
