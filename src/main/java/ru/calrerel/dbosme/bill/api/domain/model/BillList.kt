/*
 * A loaded page of bills, as a list of date groups.
 */
package ru.calrerel.dbosme.bill.api.domain.model

interface BillList {
    val outinvoiceList: List<BillGroup>
}
