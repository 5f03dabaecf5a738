/*
 * Element kinds that prefix the action in eventAction, e.g. button_tap.
 */
package ru.calrerel.dbosme.analytics.api

enum class EventActionElement(val value: String) {
    SCREEN("screen"),
    BUTTON("button"),
    FORM("form"),
    DOC("doc"),
    SWITCHER("switcher"),
    BANNER("banner"),
    ELEMENT("element")
}
