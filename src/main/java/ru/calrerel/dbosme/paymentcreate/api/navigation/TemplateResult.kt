package ru.calrerel.dbosme.paymentcreate.api.navigation

/** How a template screen ended. */
enum class TemplateResult { CREATED, EDITED }
