/*
 * Document action types, each mapped to a lowercase string value.
 */
package ru.calrerel.dbosme.documents.api.domain

enum class PayRuDocType(val value: String) {
    EDIT("edit"),
    REPEAT("repeat")
}
