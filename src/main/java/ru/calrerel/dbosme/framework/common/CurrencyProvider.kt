/*
 * Exposes a readable and writable currency value as a string.
 */
package ru.calrerel.dbosme.framework.common

interface CurrencyProvider {

    var currency: String
}
