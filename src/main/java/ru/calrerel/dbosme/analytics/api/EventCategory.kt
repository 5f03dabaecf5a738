/*
 * Event categories; sendEventMetrics uses each value as the first segment of the event name and as
 * the eventCategory parameter.
 */
package ru.calrerel.dbosme.analytics.api

enum class EventCategory(val value: String) {
    INFO("info"),
    AUTHORIZATION("avtorizaciya"),
    DOC_EXPORT("vypiska"),
    PAYMENT("oplata"),
    APPLICATION("zayavka"),
    AGREEMENT_SIGN("podpisanie_dogovora"),
    DIVIDENDS("platezh_po_rekvizitam")
}
