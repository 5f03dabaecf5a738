/*
 * Private singleton click handler with an empty body, so invoking it changes nothing.
 */
package ru.calrerel.dbosme.mainscreen.view

private object BannerUiNewPreviewFirstClick : () -> Unit {
    override fun invoke() {
    }
}
