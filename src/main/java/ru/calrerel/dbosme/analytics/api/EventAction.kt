/*
 * Action values that sendEventMetrics puts into event names and eventAction parameters.
 */
package ru.calrerel.dbosme.analytics.api

enum class EventAction(val value: String) {
    SHOW("show"),
    TAP("tap"),
    LOAD("load"),
    CLICK("click"),
    FORM_CONFIRMED("form_confirmed"),
    SWITCH("switch")
}
