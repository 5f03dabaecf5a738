/*
 * Answers both properties by calling canAuthenticate again on every read, with no caching.
 */
package ru.calrerel.dbosme.settings.presentation

import androidx.biometric.BiometricManager

class BiometricStateHelperImpl(private val biometricManager: BiometricManager) : BiometricStateHelper {

    /**
     * Uses the weak class and treats any result other than NO_HARDWARE as hardware present.
     */
    override val hasHardwareFingerPrint: Boolean
        get() = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE


    /**
     * Uses the strong class and needs full success, so a device with only weak biometrics enrolled
     * reports false here.
     */
    override val areDeviceFingerPrintsEnrolled: Boolean
        get() = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}
