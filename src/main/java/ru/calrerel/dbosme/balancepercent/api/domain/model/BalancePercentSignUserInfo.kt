/*
 * Parcelable signer details: orgId, orgName and orgINN are required, while fio, phone and email
 * default to null.
 */
package ru.calrerel.dbosme.balancepercent.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BalancePercentSignUserInfo(
    val orgId: Long,
    val orgName: String,
    val orgINN: String,
    val fio: String? = null,
    val phone: String? = null,
    val email: String? = null
): Parcelable
