/*
 * Screen identifiers, each paired with a lowercase snake_case string value.
 */
package ru.calrerel.dbosme.framework.utils

enum class Screen (val value: String) {
    MAIN("main"),
    NOTIFICATION_HISTORY("notification_history"),
    PRODUCTS("products"),
    OFFER_INFO("offer_info")
}
