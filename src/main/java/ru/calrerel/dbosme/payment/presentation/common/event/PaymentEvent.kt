/*
 * Declares PaymentEvent, an empty marker interface with no members.
 */
package ru.calrerel.dbosme.payment.presentation.common.event

public interface PaymentEvent
