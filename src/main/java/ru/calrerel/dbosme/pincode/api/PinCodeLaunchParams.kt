/*
 * Holds the fingerprint lockout timeout, 32000, as a shared Long constant.
 */
package ru.calrerel.dbosme.pincode.api

object PinCodeLaunchParams {
    const val FINGERPRINT_TIME_OUT_FOR_LOCKOUT: Long = 32000
}
