/*
 * Describes one urgency option with a code, name and description.
 */
package ru.calrerel.dbosme.references.api.domain.model

interface Urgency {
    val urgencyCode: String
    val urgencyName: String
    val urgencyDesc: String
}
