package ru.calrerel.dbosme.smsconfirm.model

/**
 * Internal, so this value stays inside the module; only two values exist.
 */
internal enum class LastRequest {
    PRESIGN, SIGN
}
