package ru.calrerel.dbosme.smsconfirm.model

/**
 * Only two values exist.
 */
enum class LastRequest {
    PRESIGN, SIGN
}
