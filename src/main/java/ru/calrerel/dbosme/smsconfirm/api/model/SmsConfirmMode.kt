/*
 * Two confirmation modes: a single item or many.
 */
package ru.calrerel.dbosme.smsconfirm.api.model

enum class SmsConfirmMode {
    SINGLE,
    MANY
}
