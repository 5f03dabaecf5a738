/*
 * Read-only bank record, as returned in the bank search results.
 */
package ru.calrerel.dbosme.swift.api.domain.model

interface Bank {
    val code: String
    val name: String
    val address: String
    val city: String
    val country: String
}
