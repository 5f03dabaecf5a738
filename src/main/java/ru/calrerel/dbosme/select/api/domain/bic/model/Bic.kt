/*
 * Catalog item carrying three non-null strings: bank account, BIC and bank name.
 */
package ru.calrerel.dbosme.select.api.domain.bic.model

interface Bic {
    val bankAccount: String
    val bankBIC: String
    val bankName: String
}
