/*
 * Gson model for a pending account; the raw status string it receives is mapped to a domain status
 * each time status is read.
 */
package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccountStatus

data class PendingAccount(
    @SerializedName("currNum")
    override val currCode: String,
    @SerializedName("status")
    val statusVal: String
) : ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccount {

    /**
     * Compares statusVal with each enum value, and falls back to OPEN when nothing matches.
     */
    override val status: PendingAccountStatus
        get() = PendingAccountStatus.values().find { it.value == statusVal } ?: PendingAccountStatus.OPEN
}
