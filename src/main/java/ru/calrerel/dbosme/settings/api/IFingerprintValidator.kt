/*
 * Contract for checking a saved fingerprint choice against the device's current biometric
 * enrollment.
 */
package ru.calrerel.dbosme.settings.api

interface IFingerprintValidator {
    fun areAllFingerprintsRemoved(): Boolean
    fun isFingerPrintValid(): Boolean
}
