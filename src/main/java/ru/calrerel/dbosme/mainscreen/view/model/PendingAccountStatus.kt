/*
 * Lists the two states in which a pending account is shown.
 */
package ru.calrerel.dbosme.mainscreen.view.model

enum class PendingAccountStatus {
    WAITING, ERROR
}
