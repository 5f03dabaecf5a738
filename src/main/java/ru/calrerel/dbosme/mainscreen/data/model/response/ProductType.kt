/*
 * Product kinds keyed by the id string that BlockResponse.mapToType matches.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

enum class ProductType(val value: String) {
    DEPOSITS_ID("deposit"),
    ACCOUNTS_ID("account"),
    CREDIT_ID("credit"),
    UNKNOWN("unknown")
}
