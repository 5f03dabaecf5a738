/*
 * Contract reporting whether the device has biometric hardware and whether biometrics are
 * enrolled.
 */
package ru.calrerel.dbosme.settings.presentation

interface BiometricStateHelper {

    val hasHardwareFingerPrint: Boolean
    val areDeviceFingerPrintsEnrolled: Boolean
}
