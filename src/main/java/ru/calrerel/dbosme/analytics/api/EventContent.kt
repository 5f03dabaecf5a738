/*
 * Screen or step content values that sendEventMetrics uses as the fourth segment of the event name
 * and as the eventContent parameter. All values are already lowercase, so lowercasing the joined
 * name leaves them unchanged.
 */
package ru.calrerel.dbosme.analytics.api

enum class EventContent(val value: String) {
    PARAMETERS("parametry"),
    AUTHORIZATION("ekran_avtorizacii"),
    DETAILS("detali"),
    REQUISITIES("rekvizity"),
    PRODUCTS("vitrina_produktov"),
    SMS("vvod_sms"),
    SUCCESS("uspeh"),
    ERROR("oshibka_otpravki"),
    DEPOSIT("vybor_depozita"),
    DEPOSIT_CLASSIC("parametry_depozita_klassicheskii5"),
    DEPOSIT_ADV("parametry_depozita_popolnyaemyi"),
    AGREEMENT_INFO("agreement_info"),
    AGREEMENT("agreement"),
    PAYMENT_DETAILS("detali_platezha"),
    SBP_REGISTRATION("podkluchenie_sbp"),
    CREDITS_OFFERS("podbor_kreditnogo_produkta"),
    FINAL_SCREEN("finalnaya_stranica"),
    MAIN_SCREEN("glavnaya")
}
