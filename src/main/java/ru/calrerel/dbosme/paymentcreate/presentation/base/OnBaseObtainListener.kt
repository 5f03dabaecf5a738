/*
 * Supplies a participant of type T for a given integer step.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

interface OnBaseObtainListener<T> {
    fun getParticipant(step: Int): T
}
