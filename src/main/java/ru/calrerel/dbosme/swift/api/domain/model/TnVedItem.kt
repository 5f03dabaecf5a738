/*
 * Read-only TN VED catalog entry: a code with its description.
 */
package ru.calrerel.dbosme.swift.api.domain.model

interface TnVedItem {
    val code: String
    val description: String
}
