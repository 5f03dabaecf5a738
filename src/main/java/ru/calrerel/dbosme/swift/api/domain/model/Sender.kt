/*
 * Read-only sender organization record with name, inn, address and city fields.
 */
package ru.calrerel.dbosme.swift.api.domain.model

interface Sender {
    val name: String
    val inn: String
    val address: String
    val city: String
}
