/*
 * Defines the read-only requisites view that RequisitesDetails and AccountRequisitesResponse both
 * implement. Only the account number and customer name are non-null; every other field may be
 * absent.
 */
package ru.calrerel.dbosme.requisites.api.domain

interface RequisitesDetailsModel {
    val accountNumber: String
    val customerName: String
    val engCustomerName: String?
    val beneficBank: String?
    val customerAddress: String?
    val customerINN: String?
    val customerOGRNIP: String?
    val customerOGRN: String?
    val customerKPP: String?
    val bankName: String?
    val bankAddress: String?
    val bankAccount: String?
    val bankINN: String?
    val bik: String?
}
