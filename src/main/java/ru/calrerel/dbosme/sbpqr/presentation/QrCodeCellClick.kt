/*
 * Zero-argument callback that forwards each invocation to the supplied onQrList function.
 */
package ru.calrerel.dbosme.sbpqr.presentation

class QrCodeCellClick(
    private val onQrList: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onQrList.invoke()
    }
}
