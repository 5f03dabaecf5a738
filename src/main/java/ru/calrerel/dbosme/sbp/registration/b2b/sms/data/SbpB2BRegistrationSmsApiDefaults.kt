/*
 * Holds the fixed client system identifier for SBP B2B registration SMS data.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data

object SbpB2BRegistrationSmsApiDefaults {
    const val clientSystemId = "dbosme"
}
