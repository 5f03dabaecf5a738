/*
 * Open base error for the payment list, carrying an optional screen type.
 */
package ru.calrerel.dbosme.framework.compose.components

open class PaymentsListError(val type: ErrorScreenType? = null)
