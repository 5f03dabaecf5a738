/*
 * Recipient repository contract; it declares no members, so implementers must provide nothing.
 */
package ru.calrerel.dbosme.swift.api.domain

interface ISwiftRecipientRepository {

}
