package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель заявки на транш в рамках кредитного лимита
 *
 */
@Parcelize
class VklTrancheSmsModel(
    val orgId: String,
    val contractNum: String,
    val term: String,
    val amount: String,
    val contractId: String,
    val contractIbsoId: String,
    ) : Parcelable
