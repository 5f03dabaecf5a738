/*
 * A selectable cancel reason with a code and whether it requires a description.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.domain

interface CancelReason {
    val label: String
    val code: String
    val requiresDescription: Boolean
}
