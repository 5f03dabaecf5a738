/*
 * A shared zero-argument callback; invoking it has no effect.
 */
package ru.calrerel.dbosme.sbpqr.presentation

object QrCodeCellPreviewClick : Function0<Unit> {
    override fun invoke() {}
}
