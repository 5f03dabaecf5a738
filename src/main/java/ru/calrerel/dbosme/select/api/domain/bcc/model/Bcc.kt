/*
 * Catalog item with two non-null strings: bcc and info.
 */
package ru.calrerel.dbosme.select.api.domain.bcc.model

interface Bcc {
    val info: String
    val bcc: String
}
