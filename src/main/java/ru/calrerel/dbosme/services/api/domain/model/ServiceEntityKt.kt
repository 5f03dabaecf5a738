/*
 * Maps a service id string to a ServiceType; the three known ids match exactly and
 * case-sensitively, and any other id yields ServiceType.Unknown.
 */
@file:JvmName("ServiceEntityKt")

package ru.calrerel.dbosme.services.api.domain.model

const val SBP_QR_ID = "sbp_acquiring"

const val SBP_QR_AND_TRANSFER_ID = "sbp"

const val PAYROLL_PROJ_ID = "salary_sme"

fun mapIdToType(id: String): ServiceType {
    return when (id) {
        SBP_QR_ID -> ServiceType.SbpQr
        SBP_QR_AND_TRANSFER_ID -> ServiceType.SbpQrAndTransfer
        PAYROLL_PROJ_ID -> ServiceType.PayrollProject()
        else -> ServiceType.Unknown
    }
}
