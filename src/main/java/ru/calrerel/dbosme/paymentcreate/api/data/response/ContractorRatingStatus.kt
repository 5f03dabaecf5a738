/*
 * Enum of four status constants, COMPLETED, PROCESSING, ERROR and NODATA, with no fields.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

enum class ContractorRatingStatus {
    COMPLETED,
    PROCESSING,
    ERROR,
    NODATA
}
