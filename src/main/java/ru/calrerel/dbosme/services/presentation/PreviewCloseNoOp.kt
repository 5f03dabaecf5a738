/*
 * No-op zero-argument callback that has no effect when invoked, usable wherever a () -> Unit is
 * required.
 */
package ru.calrerel.dbosme.services.presentation

private object PreviewCloseNoOp : () -> Unit {
    override fun invoke() {
        //stub
    }
}
