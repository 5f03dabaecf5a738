/*
 * Declares read-only nullable text fields for a foreign-currency document. The first ten carry
 * message routing and status data, such as originator, destination, sender and receiver codes,
 * dates, UETR and a status description. Each remaining property holds one SWIFT message field,
 * named after the tag in the comment above it.
 */
package ru.calrerel.dbosme.paymentdetails.api.domain

/**
 * DocumentDetailsMapper returns a DocumentInfoResponse typed as this interface, sometimes as a
 * copy with statusDesc cleared.
 */
interface DocumentDetailsForeignFields {
    val originator: String?

    val dateSent: String?

    val destination: String?

    val incoming: String?

    val outgoing: String?

    val uetr: String?

    val fromSwift: String?

    val toSwift: String?

    val dateRcvd: String?

    val statusDesc: String?

    // 20
    val swift20: String?

    // 23B
    val swift23b: String?

    // 32A
    val swift32a: String?

    // 33b
    val swift33b: String?

    // 50A
    val swift50a: String?

    // 50F
    val swift50f: String?

    // 50K
    val swift50k: String?

    // 52A
    val swift52a: String?

    // 52D
    val swift52d: String?

    // 53B
    val swift53b: String?

    // 56A
    val swift56a: String?

    // 56D
    val swift56d: String?

    // 57A
    val swift57a: String?

    // 57D
    val swift57d: String?

    //59
    val swift59: String?

    //59F
    val swift59f: String?

    // 70
    val swift70: String?

    // 71A
    val swift71a: String?

    // 71F
    val swift71f: String?

    // 71G
    val swift71g: String?

    // 72
    val swift72: String?

    // 77B
    val swift77b: String?

}
