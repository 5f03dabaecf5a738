/*
 * Markup kinds of role description entries, keyed by type prefix.
 */
package ru.calrerel.dbosme.core.data.model

enum class DescType(val value: String) {
    TITLE("article"),
    DESCRIPTION("description"),
    SPACE("space"),
    POINTS("pointlist"),
    UNKNOWN("unknown")
}
