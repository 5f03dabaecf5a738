/*
 * One group of bills sharing a date, kept as a String.
 */
package ru.calrerel.dbosme.bill.api.domain.model

interface BillGroup {
    val documentDate: String
    val documents: List<BillEntity>
}
