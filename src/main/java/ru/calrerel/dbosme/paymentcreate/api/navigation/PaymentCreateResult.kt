package ru.calrerel.dbosme.paymentcreate.api.navigation

/** How a payment screen ended: saved as a draft or sent for signing. */
enum class PaymentCreateResult { SAVED, SENT }
