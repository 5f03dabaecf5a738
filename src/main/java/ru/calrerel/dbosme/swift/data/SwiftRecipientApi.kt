/*
 * Recipient API interface; it declares no endpoints, so it offers no calls.
 */
package ru.calrerel.dbosme.swift.data

interface SwiftRecipientApi
