/*
 * Removes a leading country digit from a phone number whose digits-only form has the expected
 * length; any other input comes back unchanged.
 */
package ru.telvolin.money.uikit.ext

val defaultPrefixes = arrayOf("7", "8")

fun String.stripPhonePrefix(prefixToRemove: Array<String> = defaultPrefixes, length: Int = 11): String {
    val normalized = this.replace("[^0-9]".toRegex(), "")
    if (normalized.length != length) {
        return this
    }
    prefixToRemove.forEach { prefix ->
        if (normalized.startsWith(prefix)) {
            // For example, "+7 (912) 345-67-89" becomes "9123456789".
            return normalized.substring(prefix.length)
        }
    }
    return this
}
