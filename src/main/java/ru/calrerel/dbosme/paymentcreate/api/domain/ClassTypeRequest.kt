package ru.calrerel.dbosme.paymentcreate.api.domain

/**
 * The document class whose next number is asked for; sent by its name.
 */
enum class ClassTypeRequest {
    payRuDoc
}
