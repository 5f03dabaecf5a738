/*
 * Four charge states; name() and valueOf() use these lowercase spellings exactly.
 */
package ru.calrerel.dbosme.invoice.domain.list

enum class ChargeStatusVariant {

    unpaid,

    inprogress,

    finished,

    rejected
}
