/*
 * Interaction groups sent as the actionGroup parameter of metrics events.
 */
package ru.calrerel.dbosme.analytics.api

enum class EventActionGroup(val value: String) {
    NON_INTERACTIONS("non_interactions"),
    INTERACTIONS("interactions"),
    CONVERSIONS("conversions")
}
